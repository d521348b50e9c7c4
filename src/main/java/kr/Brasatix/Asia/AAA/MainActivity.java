/*
 * Runs the app's main screen: a five-tab bottom bar built on a FragmentTabHost, a scrollable home
 * area, and a custom action bar rebuilt for each tab. onCreate wires the views and tabs, then
 * starts the intro activity for a result. Only result code 1002 leads onActivityResult to read the
 * season, notice and winner extras, place the home fragments and select the first tab; any other
 * result finishes the activity. Tab changes restyle the bar, swap the home layout with the tab
 * fragment container, rebuild the action bar, and start or stop a Handler loop that rotates
 * top-ranked entries through a fragment slot. Scrolling on home, or reported by the vote fragment,
 * slides the tab bar away and back, and ArrayTopRank and STR_SeasonType carry data from the intro
 * result to the rotation, action bar and vote pages.
 */
package kr.Brasatix.Asia.AAA;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tpmn.adsdk.publisher.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

import kr.Brasatix.Asia.AAA.Application.GlobalApplication;
import kr.Brasatix.Asia.AAA.Charge.FragmentCharge;
import kr.Brasatix.Asia.AAA.Home.FragmentDisplayTopRank;
import kr.Brasatix.Asia.AAA.Home.FragmentHome;
import kr.Brasatix.Asia.AAA.Home.FragmentHomeBottom;
import kr.Brasatix.Asia.AAA.Interface.onScrollingListener;
import kr.Brasatix.Asia.AAA.Intro.ActivityIntro;
import kr.Brasatix.Asia.AAA.Library.AlertListener;
import kr.Brasatix.Asia.AAA.Library.AsyncThread;
import kr.Brasatix.Asia.AAA.Library.CustomAlertDialog;
import kr.Brasatix.Asia.AAA.Library.Listener;
import kr.Brasatix.Asia.AAA.Library.SSLConnect;
import kr.Brasatix.Asia.AAA.News.FragmentNews;
import kr.Brasatix.Asia.AAA.Setting.ActivitySetting;
import kr.Brasatix.Asia.AAA.Setting.ActivityWeb;
import kr.Brasatix.Asia.AAA.Setting.FragmentSetting;
import kr.Brasatix.Asia.AAA.VoteList.FragmentVote;
import kr.Brasatix.Asia.AAA.VoteList.FragmentVoteList;
import kr.Brasatix.Asia.AAA.VoteList.ListYesterDayToTitle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity
{
	/**
	 * PagerAdapter.getItem stores each vote list fragment it creates here, at that fragment's page
	 * position.
	 */
	private FragmentVoteList[] fragmentVoteList = null;

	private PagerSlidingTabStrip tabSlidingStrip = null;
	/**
	 * Its page count and page titles both come from the array_vote_tab string array.
	 */
	private PagerAdapter adapter = null;
	private ViewPager pagerView = null;
	private CustomAlertDialog AlertDialog = null;
	private Listener listener = null;
	private LinearLayout layoutPagerView = null;
	private LinearLayout layoutHome = null;
	private FrameLayout layoutFrameView = null;
	private FrameLayout layoutFrameMainView = null;
	private FrameLayout layoutFrameBottomView = null;
	private LinearLayout layoutDiplay = null;
	private LinearLayout layoutTopRank = null;
	private TextView txtTabTitle1 = null;
	private TextView txtTabTitle2 = null;
	private TextView txtTabTitle3 = null;
	private TextView txtTabTitle4 = null;
	private TextView txtTabTitle5 = null;
	private ScrollView scrollHome = null;
	private InterstitialAd mAdInter = null;
	private Drawable oldBackground = null;
	private int currentColor = 0xFFFD6C68;

	private CountDownTimer mCountDown = null;

	/**
	 * Drives the rotation runnable `run`. Runnables posted to a Handler are queued as messages
	 * whose what code is 0, so the hasMessages(0) and removeMessages(0) calls in this class test
	 * and cancel the pending rotation step.
	 */
	private Handler handlerTitle = new Handler();
	/**
	 * Last transaction started by the rotation runnable; null means the first rotation step has
	 * not run yet.
	 */
	private FragmentTransaction transaction = null;

	public ArrayList<ListYesterDayToTitle> Title = null;
	/**
	 * setWinnerInfo appends entries in JSON order and the rotation runnable walks them by index.
	 * Nothing in this class clears the list, so a second call to setWinnerInfo adds more entries
	 * after the existing ones.
	 */
	public ArrayList<ArrayTopRankInfo> ArrayTopRank = null;
	public FragmentTabHost tabHost = null;

	private ImageView imgTabImage1 = null;
	private ImageView imgTabImage2 = null;
	private ImageView imgTabImage3 = null;
	private ImageView imgTabImage4 = null;
	private ImageView imgTabImage5 = null;

	private TextView txtTopRankTitle = null;
	private SharedPreferences pref = null;
	private String STR_Name = null;
	private String STR_Title = null;
	private String STR_Rolling_Title = null;
	private String STR_Rolling_SubTitle = null;

	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long backKeyPressedTime = 0;

	/**
	 * Scroll offset seen at the previous non-zero home scroll event; the home scroll listener
	 * compares against it to tell the direction.
	 */
	private int INT_ScrollingY = 0;

	//	시즌 정보
	private String STR_SeasonType = null;
	/**
	 * True only when the IsSeason2 value is "Y", in either case.
	 */
	private boolean BOOL_IsSeason2 = false;
	private String STR_SeasonTitle = null;
	private String STR_SeasonMessage = null;

	private AsyncThread asyncCurrentSeasonThread = null;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SSLConnect ssl = new SSLConnect();
		ssl.postHttps(getString(R.string.Service_Address), 1000, 1000);

		tabSlidingStrip = findViewById(R.id.tabSlidingStrip);
		pagerView = findViewById(R.id.pagerView);
		adapter = new PagerAdapter(getSupportFragmentManager());

		layoutHome = findViewById(R.id.layoutHome);
		layoutPagerView = findViewById(R.id.layoutPagerView);
		layoutFrameView = findViewById(R.id.layoutFrameView);
		layoutFrameMainView = findViewById(R.id.layoutFrameMainView);
		layoutFrameBottomView = findViewById(R.id.layoutFrameBottomView);
		layoutTopRank = findViewById(R.id.layoutTopRank);
		scrollHome = findViewById(R.id.scrollHome);

		txtTopRankTitle = findViewById(R.id.txtTopRankTitle);

		tabHost = findViewById(android.R.id.tabhost);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Each tab gets its own inflated copy of tab_image, because one view can have only one
		// parent and so can serve as the indicator of only one tab.
		View viewTabImage1 = inflater.inflate(R.layout.tab_image, null);
		View viewTabImage2 = inflater.inflate(R.layout.tab_image, null);
		View viewTabImage3 = inflater.inflate(R.layout.tab_image, null);
		View viewTabImage4 = inflater.inflate(R.layout.tab_image, null);
		View viewTabImage5 = inflater.inflate(R.layout.tab_image, null);

		imgTabImage1 = viewTabImage1.findViewById(R.id.imgTabIcon);
		imgTabImage1.setBackgroundResource(R.drawable.selector_tab_home_1);
		imgTabImage2 = viewTabImage2.findViewById(R.id.imgTabIcon);
		imgTabImage2.setBackgroundResource(R.drawable.selector_tab_home_2);
		imgTabImage3 = viewTabImage3.findViewById(R.id.imgTabIcon);
		imgTabImage3.setBackgroundResource(R.drawable.selector_tab_home_3);
		imgTabImage4 = viewTabImage4.findViewById(R.id.imgTabIcon);
		imgTabImage4.setBackgroundResource(R.drawable.selector_tab_home_4);
		imgTabImage5 = viewTabImage5.findViewById(R.id.imgTabIcon);
		imgTabImage5.setBackgroundResource(R.drawable.selector_tab_home_5);

		txtTabTitle1 = viewTabImage1.findViewById(R.id.txtTabTitle);
		txtTabTitle2 = viewTabImage2.findViewById(R.id.txtTabTitle);
		txtTabTitle3 = viewTabImage3.findViewById(R.id.txtTabTitle);
		txtTabTitle4 = viewTabImage4.findViewById(R.id.txtTabTitle);
		txtTabTitle5 = viewTabImage5.findViewById(R.id.txtTabTitle);

		txtTabTitle1.setText(R.string.tab_buttom_01);
		txtTabTitle2.setText(R.string.tab_buttom_02);
		txtTabTitle3.setText(R.string.tab_buttom_03);
		txtTabTitle4.setText(R.string.tab_buttom_04);
		txtTabTitle5.setText(R.string.tab_buttom_05);

		// Tabs start in the home style; mTabChangedListener switches between this selector and
		// selector_tab_txt_color2.
		txtTabTitle1.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
		txtTabTitle2.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
		txtTabTitle3.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
		txtTabTitle4.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
		txtTabTitle5.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));

		// setup must come before addTab. Tab fragments go into layoutFrameMainView; the first tab
		// uses FragmentEmpty because selecting it shows the separate layoutHome view and hides
		// that container.
		tabHost.setup(this, getSupportFragmentManager(), R.id.layoutFrameMainView);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.tab_tag1)).setIndicator(viewTabImage1), FragmentEmpty.class, null);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.tab_tag2)).setIndicator(viewTabImage2), FragmentVote.class, null);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.tab_tag3)).setIndicator(viewTabImage3), FragmentCharge.class, null);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.tab_tag4)).setIndicator(viewTabImage4), FragmentNews.class, null);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.tab_tag5)).setIndicator(viewTabImage5), FragmentSetting.class, null);
		tabHost.setOnTabChangedListener(mTabChangedListener);
		tabHost.getTabWidget().setStripEnabled(false);

		String STR_Build_Version = "";
		double DOU_Build_Version = 0;

		// Android 2.3.6 is skipped before parsing. Elsewhere the major and minor numbers of the
		// release are read: "4.4.2" becomes 4.4 and "15" becomes 15, both above 2.3, so tab
		// dividers are turned off.
		if (!Build.VERSION.RELEASE.equals("2.3.6"))
		{

			STR_Build_Version = Build.VERSION.RELEASE.replaceFirst("^(\\d+(\\.\\d+)?).*$", "$1");
			DOU_Build_Version = Double.parseDouble(STR_Build_Version);

			if (DOU_Build_Version > 2.3)
			{
				tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
			}
		}

		// GA. Screen Name 송출
		Tracker tracker = ((GlobalApplication) getApplication()).getDefaultTracker();
		// The application may return no tracker, in which case the screen view is not sent.
		if (tracker != null)
		{
			tracker.setScreenName("MainActivity");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}

		// Created before the intro result arrives, because setWinnerInfo and the tab listener both
		// read it.
		ArrayTopRank = new ArrayList<ArrayTopRankInfo>();

		scrollHome.setSmoothScrollingEnabled(true);
		// Registered here and again whenever tab 1 is selected; the other tabs remove it, so the
		// tab bar reacts to home scrolling only on home.
		scrollHome.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);

		// 설정값 장치에 저장
		pref = getSharedPreferences(getString(R.string.SHARED_PREFERENCES_SETTING), MODE_PRIVATE);
		listener = new Listener(MainActivity.this);
		// The rest of the screen setup waits for this result. onActivityResult checks only the
		// result code, not this request code.
		startActivityForResult(new Intent(this, ActivityIntro.class) , 1001);

		if (savedInstanceState != null)
		{
			oldBackground = null;
		}

		// ActionBar
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setElevation(0);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Analytics start and stop reporting are skipped when the default locale string is zh_CN;
		// upper-casing makes "zh_CN" match "ZH_CN". onStop uses the same test, so the start and
		// stop calls stay paired.
		if (!Locale.getDefault().toString().toUpperCase().equals("ZH_CN"))
		{
			// Google Analytics
			Log.d("nh", "tracker start");
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if (!Locale.getDefault().toString().toUpperCase().equals("ZH_CN"))
		{
			// Google Analytics
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Two-press exit with a 2000 ms window. Example: a hint shown at t=10000 and a press at
		// 11500 (≤ 12000) exits; a press at 12500 instead shows the hint again and restarts the
		// window from 12500.
		if (System.currentTimeMillis() > backKeyPressedTime + 2000)
		{
			backKeyPressedTime = System.currentTimeMillis();
			showGuide();
		} else if (System.currentTimeMillis() <= backKeyPressedTime + 2000)
		{
			// Auto login defaults to true when it was never stored. With it off, the stored
			// session values are wiped before leaving: the point is set to "0" and the other keys
			// are given null, which SharedPreferences treats as removing them. commit writes
			// synchronously, before super.onBackPressed finishes the activity.
			boolean autoLogin = pref.getBoolean(getString(R.string.SHARED_PREFERENCES_SETTING_USER_LOGIN_AUTO), true);
			if (!autoLogin)
			{
				SharedPreferences.Editor prefEdit = pref.edit();
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_POINT), "0");
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_CODE), null);
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER), null);
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), null);
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), null);
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), null);
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), null);
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH), null);
				prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), null);
				prefEdit.commit();
			}

			super.onBackPressed();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("resultCode", Integer.toString(resultCode));

		// 조회한 결과 값 저장
		if (resultCode == 1002)
		{
			String STR_WinnerInfo = data.getStringExtra("WinnerInfo");
			String STR_HeadLine = data.getStringExtra("HeadLine");
			String STR_MainMessage = data.getStringExtra("MainMessage");
			String STR_SNSLink = data.getStringExtra("SNSLink");
			String STR_CurrentSeason = data.getStringExtra("CurrentSeason");

			//	시즌 정보
			if( STR_CurrentSeason != null )
			{
				try
				{
					JSONObject jo = new JSONObject(STR_CurrentSeason);
					String STR_IsSeason2 = jo.getString("IsSeason2");

					STR_SeasonType = jo.getString("VoteType");
					BOOL_IsSeason2 = STR_IsSeason2 != null && "Y".equals(STR_IsSeason2.toUpperCase());
					STR_SeasonTitle = jo.getString("Title");
					STR_SeasonMessage = jo.getString("Message");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			// Order matters: the notice dialog comes first, then the winner data, which may start
			// the rotation, then the action bar and the home fragments. commitAllowingStateLoss
			// lets these commits go ahead even after the activity state has been saved, though
			// such a change is then missing from that saved state.
			setNotiAlert(data.getStringExtra("NotiInfo"));
			setWinnerInfo(STR_WinnerInfo);
			setActivityTitle(getString(R.string.activity_title_home), 0, 0);
			getSupportFragmentManager().beginTransaction().replace(R.id.layoutFrameView, new FragmentHome(STR_HeadLine, STR_MainMessage)).commitAllowingStateLoss();
			getSupportFragmentManager().beginTransaction().replace(R.id.layoutFrameBottomView, new FragmentHomeBottom(null, STR_SNSLink)).commitAllowingStateLoss();
			// When index 0 is already the current tab, TabHost makes no change and does not call
			// the listener, so in that case the title and home fragments set above are what
			// prepare the home view.
			tabHost.setCurrentTab(0);
		} else
		{
			finish();
		}
	}

	public void showGuide()
	{
		Toast.makeText(this, getString(R.string.txt_back_press_message), Toast.LENGTH_SHORT).show();
	}

	// Dialog
	private void setNotiAlert(String JsonData)
	{
		String STR_IsNoti = null;
		String STR_Noti_Msg = null;
		String STR_IsNoti_URL = null;
		String STR_Noti_URL = null;

		try
		{
			JSONObject jsonObject = new JSONObject(JsonData);
			STR_IsNoti = jsonObject.getString("IsNoti");
			STR_Noti_Msg = jsonObject.getString("Msg");
			STR_IsNoti_URL = jsonObject.getString("IsNoti_URL");
			STR_Noti_URL = jsonObject.getString("Noti_URL");

			if (STR_IsNoti.toUpperCase().equals("Y"))
			{
				if (STR_IsNoti_URL.toUpperCase().equals("Y"))
				{
					AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_Noti_Msg).toString(),
							getString(R.string.btn_custom_alert_ok), getString(R.string.btn_custom_alert_cancel));

					AlertDialog.setClickEventListener(AlertListener.mLinkClickListener(this, AlertDialog, STR_Noti_URL), listener.mOKClickListener);

					// The dialog is handed to listener, whose mOKClickListener is the OK handler
					// attached to it.
					listener.setCustomAlert(AlertDialog);

					if (!AlertDialog.isShowing())
					{
						AlertDialog.show();
					}
				} else if (STR_IsNoti_URL.toUpperCase().equals("N"))
				{
					AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_Noti_Msg).toString(),
							getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);

					listener.setCustomAlert(AlertDialog);

					if (!AlertDialog.isShowing())
					{
						AlertDialog.show();
					}
				}
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	// Rolling Title
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setWinnerInfo(String JsonData)
	{
		String STR_AwardType = null;
		int INT_CandidateID = 0;
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;

		JSONObject jsonObjectName = null;
		JSONObject jsonObjectUI = null;
		try
		{
			jsonArray = new JSONArray(JsonData);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				jsonObject = (JSONObject) jsonArray.get(i);

				jsonObjectName = new JSONObject(jsonObject.getString("CandidateInfo"));
				jsonObjectUI = new JSONObject(jsonObject.getString("UI_String"));

				STR_AwardType = jsonObject.getString("AwardType");
				INT_CandidateID = jsonObject.getInt("CandidateID");

				STR_Name = jsonObjectName.getString("Name");
				STR_Title = jsonObjectName.getString("Title");
				STR_Rolling_Title = jsonObjectUI.getString("String_1");
				STR_Rolling_SubTitle = jsonObjectUI.getString("String_2");

				ArrayTopRank.add(new ArrayTopRankInfo(INT_CandidateID, STR_AwardType, STR_Name, STR_Title, STR_Rolling_Title, STR_Rolling_SubTitle));
			}

			txtTopRankTitle.setText(STR_Rolling_Title);

			// Starts the rotation after 1 s, but only when no step is already pending and there is
			// at least one entry to show, so two loops never run side by side.
			if (!handlerTitle.hasMessages(0) && ArrayTopRank.size() > 0)
				handlerTitle.postDelayed(run, 1000);
		} catch (JSONException e)
		{
			Log.d("nh", "JSONException : " + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Puts a fixed key and value into the bundle before the superclass saves its own state, so
		// outState is never passed on empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		// Cancels the pending rotation step, so `run` does not start fragment transactions after
		// the activity is destroyed.
		if (handlerTitle != null)
		{
			handlerTitle.removeMessages(0);
		}

		if (mAdInter != null)
		{
			mAdInter = null;
		}

		super.onDestroy();
	}

	// Show Visible and hide Gone, only if Visible is hidden
	private void setVisibleView(View Visible, View Gone)
	{
		if (Visible.getVisibility() == View.GONE)
		{
			Gone.setVisibility(View.GONE);
			Visible.setVisibility(View.VISIBLE);
		}
	}

	// ActionBar image vote home, vote type
	public void setActivityTitle(String title, int type, int btnType)
	{
		final TextView txtActionbarTitle;
		LinearLayout btnActionbarHome;
		LinearLayout btnActionbarOption;
		View btnActionbarHome01;
		View btnActionbarOption01;
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		View actionBar = getLayoutInflater().inflate(R.layout.actionbar_title, null);

		txtActionbarTitle = actionBar.findViewById(R.id.txtActionbarTitle);
		btnActionbarHome = actionBar.findViewById(R.id.btnActionbarHome);
		btnActionbarOption = actionBar.findViewById(R.id.btnActionbarOption);
		btnActionbarHome01 = actionBar.findViewById(R.id.btnActionbarHome01);
		btnActionbarOption01 = actionBar.findViewById(R.id.btnActionbarOption01);

		txtActionbarTitle.setText(title);

		btnActionbarHome.setVisibility(View.VISIBLE);
		btnActionbarOption.setVisibility(View.VISIBLE);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		if (type == 0)
		{
			btnActionbarHome01.setBackgroundResource(R.mipmap.top_home_icon_guide);
			btnActionbarOption01.setBackgroundResource(R.mipmap.top_home_icon_setting);
			btnActionbarOption01.setVisibility(View.GONE);

			txtActionbarTitle.setTextColor(Color.BLACK);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
		} else if (type == 1)
		{
			btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_guide);
			btnActionbarOption01.setBackgroundResource(R.mipmap.top_icon_setting);
			btnActionbarOption01.setVisibility(View.GONE);
			txtActionbarTitle.setTextColor(Color.WHITE);

			@SuppressWarnings("deprecation")
			Drawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_sub));
			getSupportActionBar().setBackgroundDrawable(background);
		} else
		{
			btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_guide);
			
			//	시즌 2 일 때 버튼 이미지 변경
			if( getResources().getStringArray(R.array.array_vote_tab_season_type)[1].equals(STR_SeasonType) )
			{
				btnActionbarOption01.setBackgroundResource(R.mipmap.btn_vote_order_2);
			}else
			{
				btnActionbarOption01.setBackgroundResource(R.mipmap.btn_vote_order_1);
			}
			
			txtActionbarTitle.setTextColor(Color.WHITE);

			@SuppressWarnings("deprecation")
			Drawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_sub));
			getSupportActionBar().setBackgroundDrawable(background);
		}

		btnActionbarHome01.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Cases 0, 1 and 3 open the same guide page. Case 2 opens the charge guide and
				// sets the charge icon again. Case 4 only shows a toast, and any other value does
				// nothing.
				switch (btnType)
				{
					case 0:
						Intent intent = new Intent(getBaseContext(), ActivityWeb.class);
						intent.putExtra("URL", getString(R.string.Webview_Guide));
						intent.putExtra("Title", getString(R.string.activity_title_guide));
						startActivity(intent);
						break;
					case 1:
						Intent intent1 = new Intent(getBaseContext(), ActivityWeb.class);
						intent1.putExtra("URL", getString(R.string.Webview_Guide));
						intent1.putExtra("Title", getString(R.string.activity_title_guide));
						startActivity(intent1);
						break;
					case 2:
						btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_guide_charge);
						Intent intent2 = new Intent(getBaseContext(), ActivityWeb.class);
						intent2.putExtra("URL", getString(R.string.Webview_charge));
						intent2.putExtra("Title", getString(R.string.activity_title_guide_charge));
						startActivity(intent2);
						break;
					case 3:
						Intent intent3 = new Intent(getBaseContext(), ActivityWeb.class);
						intent3.putExtra("URL", getString(R.string.Webview_Guide));
						intent3.putExtra("Title", getString(R.string.activity_title_guide));
						startActivity(intent3);
						break;
					case 4:
						Toast.makeText(getBaseContext(), "event", Toast.LENGTH_SHORT).show();
						break;

					default:
						break;
				}
			}
		});

		// Applied after the listener is set: 2 sets the charge guide icon, 3 keeps the home button
		// group visible as set above, and 4 hides that whole group, so the settings tab shows no
		// guide button.
		if (btnType == 2)
		{
			btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_guide_charge);
		} else if (btnType == 3)
		{
			btnActionbarHome.setVisibility(View.VISIBLE);
		} else if (btnType == 4)
		{
			btnActionbarHome.setVisibility(View.GONE);
		}

		btnActionbarOption01.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Styles above 1 open the vote result page in ActivityWebBrowser, switching to the
				// second URL and title in season 2. Styles 0 and 1 open the settings activity
				// instead.
				if (type > 1)
				{
					String url = getString(R.string.Webview_VoteResult1);
					String title = getString(R.string.activity_title_vote_result_1);
					
					if( getResources().getStringArray(R.array.array_vote_tab_season_type)[1].equals(STR_SeasonType) )
					{
						url = getString(R.string.Webview_VoteResult2);
						title = getString(R.string.activity_title_vote_result_2);
					}
					Intent intent = new Intent(getBaseContext(), ActivityWebBrowser.class);
					intent.putExtra("URL", url);
					intent.putExtra("Title", title);
					startActivity(intent);
				} else
				{
					startActivity(new Intent(MainActivity.this, ActivitySetting.class));
				}
			}
		});

		// The custom view's parent is a Toolbar only after setCustomView, so the insets can only
		// be zeroed after it. Zeroing them lets the custom view span the full width.
		getSupportActionBar().setCustomView(actionBar, params);
		((Toolbar) actionBar.getParent()).setContentInsetsAbsolute(0, 0);
	}

	// Tab TextColor Unselected
	TabHost.OnTabChangeListener mTabChangedListener = new TabHost.OnTabChangeListener()
	{
		// Tab tags come from the tab_tag strings and must parse as integers; cases 1 to 5 match
		// them, and a non-numeric tag throws NumberFormatException. Tab 1 gets the home style and
		// every other tab the sub style, before the per-tab switch below runs.
		public void onTabChanged(String tabId)
		{
			layoutPagerView.setVisibility(View.GONE);

			if (Integer.parseInt(tabId) != 1)
			{
				txtTabTitle1.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
				txtTabTitle2.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
				txtTabTitle3.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
				txtTabTitle4.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
				txtTabTitle5.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));

				imgTabImage1.setBackgroundResource(R.drawable.selector_tab_sub_1);
				imgTabImage2.setBackgroundResource(R.drawable.selector_tab_sub_2);
				imgTabImage3.setBackgroundResource(R.drawable.selector_tab_sub_3);
				imgTabImage4.setBackgroundResource(R.drawable.selector_tab_sub_4);
				imgTabImage5.setBackgroundResource(R.drawable.selector_tab_sub_5);

				tabHost.setBackgroundResource(R.drawable.bg_repeat_tab_sub);
			} else
			{
				txtTabTitle1.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
				txtTabTitle2.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
				txtTabTitle3.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
				txtTabTitle4.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));
				txtTabTitle5.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color));

				imgTabImage1.setBackgroundResource(R.drawable.selector_tab_home_1);
				imgTabImage2.setBackgroundResource(R.drawable.selector_tab_home_2);
				imgTabImage3.setBackgroundResource(R.drawable.selector_tab_home_3);
				imgTabImage4.setBackgroundResource(R.drawable.selector_tab_home_4);
				imgTabImage5.setBackgroundResource(R.drawable.selector_tab_home_5);

				tabHost.setBackgroundResource(R.drawable.bg_repeat_tab_home);
			}

			switch (Integer.parseInt(tabId))
			{
				// Home
				case 1:
					if (scrollHome.getViewTreeObserver() != null)
						scrollHome.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
					setVisibleView(layoutHome, layoutFrameMainView);
					setActivityTitle(getString(R.string.activity_title_home), 0, 0);

					// COUNTING
					if (!handlerTitle.hasMessages(0) && ArrayTopRank.size() > 0)
						handlerTitle.postDelayed(run, 1000);
					break;

				// Vote
				case 2:
					if (scrollHome.getViewTreeObserver() != null)
						scrollHome.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
					
					//	현재 시즌 정보 전달(시즌2 | 일반 투표)
					FragmentVote.setSeasonType(STR_SeasonType);
					FragmentVote.setScrollingListener(ScrollingListener);
					setVisibleView(layoutFrameMainView, layoutHome);
					// Hides home even when the fragment container was already visible, which is
					// the case where setVisibleView does nothing.
					layoutHome.setVisibility(View.GONE);
					setActivityTitle(getString(R.string.activity_title_vote), 2, 1);
					// The tab bar may have been slid away while scrolling home, so it is shown
					// again on every tab but home.
					tabHost.setVisibility(View.VISIBLE);

					// COUNTING
					if (handlerTitle.hasMessages(0))
					{
						handlerTitle.removeMessages(0);
					}
					break;

				// Charge
				case 3:
					if (scrollHome.getViewTreeObserver() != null)
						scrollHome.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
					setVisibleView(layoutFrameMainView, layoutHome);
					layoutHome.setVisibility(View.GONE);
					setActivityTitle(getString(R.string.activity_title_charge), 1, 2);
					tabHost.setVisibility(View.VISIBLE);

					// COUNTING
					if (handlerTitle.hasMessages(0))
					{
						handlerTitle.removeMessages(0);
					}
					break;

				// News
				case 4:
					if (scrollHome.getViewTreeObserver() != null)
						scrollHome.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
					setVisibleView(layoutFrameMainView, layoutHome);
					layoutHome.setVisibility(View.GONE);
					setActivityTitle(getString(R.string.activity_title_news), 1, 3);
					tabHost.setVisibility(View.VISIBLE);

					// COUNTING
					if (handlerTitle.hasMessages(0))
					{
						handlerTitle.removeMessages(0);
					}
					break;

				// Setting
				case 5:
					if (scrollHome.getViewTreeObserver() != null)
						scrollHome.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
					setVisibleView(layoutFrameMainView, layoutHome);
					layoutHome.setVisibility(View.GONE);
					setActivityTitle(getString(R.string.activity_title_setting), 1, 4);
					tabHost.setVisibility(View.VISIBLE);

					// COUNTING
					if (handlerTitle.hasMessages(0))
					{
						handlerTitle.removeMessages(0);
					}
					break;
			}
		}
	};

	// TabHost visible on Home Scroll
	ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener()
	{
		@Override
		public void onScrollChanged()
		{
			// Uses a 10 px margin against the previous event's offset. Example: previous 100, now
			// 115 (115 > 110) hides the bar; now 95 is within the margin, so nothing toggles, but
			// 95 becomes the new reference. Because the reference moves on every non-zero event,
			// slow scrolls of 10 px or less per event never toggle the bar. At offset 0 the bar is
			// shown again and the reference is left unchanged.
			int ScrollY = scrollHome.getScrollY();

			if (ScrollY != 0)
			{
				if (INT_ScrollingY + 10 < ScrollY)
				{
					if (tabHost.getVisibility() == View.VISIBLE)
					{
						slideToBottom(tabHost);
					}
				} else if (INT_ScrollingY - 10 > ScrollY)
				{
					if (tabHost.getVisibility() == View.GONE)
					{
						slideToTop(tabHost);
					}
				}
				INT_ScrollingY = ScrollY;
			} else
			{
				if (tabHost.getVisibility() == View.GONE)
				{
					slideToTop(tabHost);
				}
			}
		}
	};

	// Sub Pager Adapter
	public class PagerAdapter extends FragmentPagerAdapter
	{
		private String[] TITLES = null;

		public PagerAdapter(FragmentManager fm)
		{
			super(fm);
			TITLES = getResources().getStringArray(R.array.array_vote_tab);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return TITLES[position];
		}

		@Override
		public int getCount()
		{
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			fragmentVoteList[position] = FragmentVoteList.newInstance(position, STR_SeasonType);

			return fragmentVoteList[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
		}

		public void destroyItem(View container, int position, Object object)
		{
		}
	}

	public void scrollDefault()
	{
		// Moves the home scroll view back to its top; at offset 0 the home scroll listener, if
		// registered, shows the tab bar again.
		scrollHome.scrollTo(0, 0);
	}

	/**
	 * Applies the sub style, the fragment container and the news title, the same as tab 4 in
	 * mTabChangedListener, without changing the TabHost's current tab. It also reattaches the tab
	 * change listener, which slideToBottom removes.
	 */
	public void tabDefaultStyleMove()
	{
		layoutPagerView.setVisibility(View.GONE);
		txtTabTitle1.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
		txtTabTitle2.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
		txtTabTitle3.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
		txtTabTitle4.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));
		txtTabTitle5.setTextColor(getResources().getColorStateList(R.color.selector_tab_txt_color2));

		imgTabImage1.setBackgroundResource(R.drawable.selector_tab_sub_1);
		imgTabImage2.setBackgroundResource(R.drawable.selector_tab_sub_2);
		imgTabImage3.setBackgroundResource(R.drawable.selector_tab_sub_3);
		imgTabImage4.setBackgroundResource(R.drawable.selector_tab_sub_4);
		imgTabImage5.setBackgroundResource(R.drawable.selector_tab_sub_5);

		tabHost.setBackgroundResource(R.drawable.bg_repeat_tab_sub);

		if (scrollHome.getViewTreeObserver() != null)
			scrollHome.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
		setVisibleView(layoutFrameMainView, layoutHome);
		layoutHome.setVisibility(View.GONE);
		setActivityTitle(getString(R.string.activity_title_news), 1, 3);
		tabHost.setVisibility(View.VISIBLE);
		tabHost.setOnTabChangedListener(mTabChangedListener);

		// COUNTING
		if (handlerTitle.hasMessages(0))
		{
			handlerTitle.removeMessages(0);
		}
	}

	public void slideToBottom(View view)
	{
		// Moves the view down by its own height over 100 ms. The view is set GONE right away, and
		// the tab change listener is detached while the bar is hidden; slideToTop reattaches it.
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
		animate.setDuration(100);
		animate.setFillBefore(true);
		view.startAnimation(animate);
		view.setVisibility(View.GONE);
		tabHost.setOnTabChangedListener(null);
	}

	public void slideToTop(View view)
	{
		// Slides up from its own height to its normal place over 100 ms. The view becomes VISIBLE
		// and the tab change listener is attached again.
		TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
		animate.setDuration(100);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);
		tabHost.setOnTabChangedListener(mTabChangedListener);
	}

	public onScrollingListener ScrollingListener = new onScrollingListener()
	{
		@Override
		public void setOnScrollingListener(int dx, int dy)
		{
			// Judges each reported dy on its own against a 10 px threshold, with no stored offset,
			// unlike the home scroll listener. Example: dy 12 hides a visible bar, dy -12 shows a
			// hidden one, and dy 8 does nothing.
			if (dy > 10)
			{
				if (tabHost.getVisibility() == View.VISIBLE)
				{
					slideToBottom(tabHost);
				}
			} else if (dy < -10)
			{
				if (tabHost.getVisibility() == View.GONE)
				{
					slideToTop(tabHost);
				}
			}
		}
	};

	/**
	 * Callers post it only when ArrayTopRank is non-empty, since every step reads
	 * ArrayTopRank.get(i). Each step replaces layoutFrameDisplay2 with entry i using the
	 * up_to_down and down_to_up animations.
	 */
	Runnable run = new Runnable()
	{
		int i = 0;

		@Override
		public void run()
		{
			if (transaction == null)
			{
				transaction = getSupportFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.up_to_down, R.anim.down_to_up)
						.replace(R.id.layoutFrameDisplay2, new FragmentDisplayTopRank(ArrayTopRank.get(i).INT_CandidateID, ArrayTopRank.get(i).STR_Title, ArrayTopRank.get(i).STR_Name,
								ArrayTopRank.get(i).STR_Rolling_SubTitle)).commitAllowingStateLoss();
			} else
			{
				transaction.remove(new FragmentDisplayTopRank(ArrayTopRank.get(i).INT_CandidateID, ArrayTopRank.get(i).STR_Title, ArrayTopRank.get(i).STR_Name, ArrayTopRank.get(i).STR_Rolling_SubTitle));
				transaction = getSupportFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.up_to_down, R.anim.down_to_up)
						.replace(R.id.layoutFrameDisplay2, new FragmentDisplayTopRank(ArrayTopRank.get(i).INT_CandidateID, ArrayTopRank.get(i).STR_Title, ArrayTopRank.get(i).STR_Name,
								ArrayTopRank.get(i).STR_Rolling_SubTitle)).commitAllowingStateLoss();
			}

			// The index wraps after the last entry. Example: with 3 entries the slot shows 0, 1,
			// 2, 0 and so on; with 1 entry i stays 0.
			if (i == ArrayTopRank.size() - 1)
			{
				i = 0;
			} else
			{
				i++;
			}

			// Clearing any pending step before reposting keeps a single step queued. The next
			// entry appears after 3000 ms, following the first step's 1000 ms delay.
			handlerTitle.removeMessages(0);
			handlerTitle.postDelayed(run, 3000);
		}
	};
}
