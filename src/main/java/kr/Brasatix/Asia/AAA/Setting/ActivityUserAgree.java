package kr.Brasatix.Asia.AAA.Setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.R;

/**
 * 사용자 이용 약관 보기 화면. ActivityLogin 이 이메일 계정 회원 가입 때 type 1003 으로 열고(request 1000),
 * 동의 버튼을 누르면 결과 400 을 돌려준다. ActivityLogin 은 400 을 받으면 회원가입(ActivityMembership) 화면을 연다.
 */
public class ActivityUserAgree extends BaseActivity {

	/**
	 * ActivityLogin.onActivityResult 의 (회원가입 - 데이터 입력) 결과 코드.
	 */
	private final static int RESULT_CODE_MEMBERSHIP = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agree);
		setTitle(R.string.activity_title_user_agree);

		findViewById(R.id.btnUserAgree).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CODE_MEMBERSHIP);
				finish();
			}
		});
	}
}
