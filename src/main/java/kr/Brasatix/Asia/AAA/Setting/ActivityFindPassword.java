package kr.Brasatix.Asia.AAA.Setting;

import android.os.Bundle;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.R;

/**
 * 비밀번호 찾기 화면 (로그인 화면에서 열림). 제목만 보여주는 자리 표시 화면.
 */
public class ActivityFindPassword extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_placeholder);

		setTitle(R.string.activity_title_find_password);
		((TextView) findViewById(R.id.txtPlaceholder)).setText(R.string.activity_title_find_password);
	}
}
