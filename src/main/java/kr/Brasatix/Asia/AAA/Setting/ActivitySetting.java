package kr.Brasatix.Asia.AAA.Setting;

import android.os.Bundle;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.R;

/**
 * 설정 화면 (홈 액션바의 설정 버튼에서 열림). 제목만 보여주는 자리 표시 화면.
 */
public class ActivitySetting extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_placeholder);

		setTitle(R.string.activity_title_setting);
		((TextView) findViewById(R.id.txtPlaceholder)).setText(R.string.activity_title_setting);
	}
}
