/*
 * Shows a web page inside the app. onCreate reads the "URL" and "Title" extras from the launching
 * intent and builds a custom action bar through setActivityTitle. It then loads the page into a
 * WebView with JavaScript turned on. The back button in the action bar finishes the activity and
 * returns to the caller.
 */
package kr.Brasatix.Asia.AAA;

import android.annotation.SuppressLint;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 앱 안의 웹 화면: extra "URL" 의 페이지를 WebView 로 보여주고, extra "Title" 을 액션바 제목으로 쓴다.
 * Setting.ActivityWeb 도 이 화면 그대로이다.
 */
public class ActivityWebBrowser extends BaseActivity {

	private WebView webViewBrowser = null;

	/**
	 * The settings are applied before loadUrl, so the first page already runs with JavaScript and
	 * with the in-app client.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_browser);

		webViewBrowser = findViewById(R.id.webViewBrowser);

		// If the Title extra is missing this passes null, and the TextView then shows empty text.
		setActivityTitle(getIntent().getStringExtra("Title"));

		webViewBrowser.getSettings().setJavaScriptEnabled(true);
		// WebViewClient 를 지정하면 페이지 안의 링크도 외부 브라우저가 아닌 이 WebView 에서 열린다.
		webViewBrowser.setWebViewClient(new WebViewClient());
		webViewBrowser.loadUrl(getIntent().getStringExtra("URL"));
	}

	public void setActivityTitle(String title){

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		View actionBar = getLayoutInflater().inflate(R.layout.actionbar_title, null);

		TextView txtActionbarTitle = actionBar.findViewById(R.id.txtActionbarTitle);

		LinearLayout btnActionbarHome = actionBar.findViewById(R.id.btnActionbarHome);
		View btnActionbarHome01 = actionBar.findViewById(R.id.btnActionbarHome01);

		txtActionbarTitle.setText(title);
		btnActionbarHome.setVisibility(View.VISIBLE);
		btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_back);

		// Only the custom view is shown, so the default title and home icon are turned off and the
		// inflated layout fills the whole bar.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		txtActionbarTitle.setTextColor(Color.WHITE);

		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_sub));

		getSupportActionBar().setBackgroundDrawable(background);
		getSupportActionBar().setCustomView(actionBar, params);

		// This must come after setCustomView, because that call places the view inside the support
		// Toolbar. Zero insets let the custom layout span the full width.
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
