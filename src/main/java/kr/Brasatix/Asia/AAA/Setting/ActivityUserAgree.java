package kr.Brasatix.Asia.AAA.Setting;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

	private Button btnUserAgree = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agree);

		btnUserAgree = (Button) findViewById(R.id.btnUserAgree);

		setActivityTitle(getString(R.string.activity_title_user_agree));

		btnUserAgree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CODE_MEMBERSHIP);
				finish();
			}
		});
	}

	public void setActivityTitle(String title){

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		View actionBar = getLayoutInflater().inflate(R.layout.actionbar_title, null);

		TextView txtActionbarTitle = (TextView) actionBar.findViewById(R.id.txtActionbarTitle);

		LinearLayout btnActionbarHome = (LinearLayout) actionBar.findViewById(R.id.btnActionbarHome);
		View btnActionbarHome01 = actionBar.findViewById(R.id.btnActionbarHome01);

		txtActionbarTitle.setText(title);
		btnActionbarHome.setVisibility(View.VISIBLE);
		btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_back);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		txtActionbarTitle.setTextColor(Color.WHITE);

		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_sub));

		getSupportActionBar().setBackgroundDrawable(background);
		getSupportActionBar().setCustomView(actionBar, params);

		Toolbar parent = (Toolbar) actionBar.getParent();
		parent.setContentInsetsAbsolute(0, 0);

		btnActionbarHome01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
