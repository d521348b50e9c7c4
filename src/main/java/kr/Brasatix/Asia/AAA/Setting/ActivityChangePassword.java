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
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.R;

/**
 * 비밀번호 변경 화면 (My page 에서 열림). 제목만 보여주는 자리 표시 화면.
 */
public class ActivityChangePassword extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_placeholder);

		((TextView) findViewById(R.id.txtPlaceholder)).setText(R.string.activity_title_change_password);

		setActivityTitle(getString(R.string.activity_title_change_password));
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
