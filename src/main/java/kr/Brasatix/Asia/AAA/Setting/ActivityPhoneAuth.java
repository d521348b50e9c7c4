package kr.Brasatix.Asia.AAA.Setting;

import android.os.Bundle;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.R;

/**
 * 휴대전화 본인인증 화면 (My page 에서 결과 요청으로 열림). 제목만 보여주는 자리 표시 화면이며,
 * 인증을 하지 않으므로 결과는 설정하지 않는다 (My page 는 RESULT_CANCELED 를 받는다).
 */
public class ActivityPhoneAuth extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_placeholder);

		setTitle(R.string.activity_title_phone_auth);
		((TextView) findViewById(R.id.txtPlaceholder)).setText(R.string.activity_title_phone_auth);
	}
}
