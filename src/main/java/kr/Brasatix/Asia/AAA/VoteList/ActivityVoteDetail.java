/*
 * Shows one candidate's vote detail page and lets the user spend votes on that candidate.
 * Candidate data comes from the launching Intent in onCreate. Each onResume sends a GET request to
 * the "me" function, and asyncResultData fills in the user's points and remaining daily votes. It
 * also stores the phone-auth flag. A tap on the vote layout checks that flag, then sends a POST
 * through ConnectVoteUseData, and asyncResultData2 shows the outcome. Both request paths share the
 * single AlertDialog field, and each has its own NetworkError object whose reconnect listener
 * re-runs that same request.
 */
package kr.Brasatix.Asia.AAA.VoteList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tpmn.adsdk.publisher.BannerAdView;

import java.util.Locale;

import kr.Brasatix.Asia.AAA.ActivityWebBrowser;
import kr.Brasatix.Asia.AAA.R;
import kr.Brasatix.Asia.AAA.Application.GlobalApplication;
import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.Interface.onAsyncExecuteListener;
import kr.Brasatix.Asia.AAA.Interface.onNextDefinitionListener;
import kr.Brasatix.Asia.AAA.Library.AlertListener;
import kr.Brasatix.Asia.AAA.Library.AsyncThread;
import kr.Brasatix.Asia.AAA.Library.CustomAlertDialog;
import kr.Brasatix.Asia.AAA.Library.CustomProgress;
import kr.Brasatix.Asia.AAA.Library.Language;
import kr.Brasatix.Asia.AAA.Library.Listener;
import kr.Brasatix.Asia.AAA.Library.NetworkError;
import kr.Brasatix.Asia.AAA.Setting.ActivityWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 집중 투표 탭
 * 디테일 페이지
 * 
  */

public class ActivityVoteDetail extends BaseActivity{

	//배너
	private BannerAdView tpmnAdview = null;

	/**
	 * Bound in onCreate. Rank and percent are set by setTextRankAndPercent; point and vote-count
	 * text are set only from the async results.
	 */
	private ImageView imgVoteUseDetailContents = null; 
	private TextView txtSeasonTitle = null;
	private TextView txtVoteUseDetailName = null, txtVoteUseDetailTitle = null;
	private TextView txtVoteUseDetailRangk = null, txtVoteUseDetailVoteCount = null, txtVoteUseDetailDayUseCount = null;
	private TextView txtVoteUseDetailVotePercent = null;
	private TextView txtVoteUseRewardsContents = null;
	
	private LinearLayout layoutVoteUseDetail = null;
	/**
	 * Supplies mOKClickListener for the single-button dialogs. setCustomAlert ties it to whichever
	 * dialog is current.
	 */
	private Listener listener = null;
	private CustomProgress progress  = null; //프로그레스바
	/**
	 * Holds only the most recently built dialog. ReVoteUseClickListener dismisses whatever this
	 * field points to when its button is tapped.
	 */
	private CustomAlertDialog AlertDialog = null;   // 다이얼로그
	/**
	 * A new AsyncThread replaces each reference on every request. The result callbacks read
	 * getThreadData from these references, so they see the latest request only.
	 */
	private AsyncThread asyncMeThread = null, asyncVoteUseThread = null;  // 스레드 정의.
	/**
	 * One error handler per request type, so a retry re-runs the request that actually failed.
	 */
	private NetworkError networkMeError = null, networkVoteUseError = null;
	
	/**
	 * Both come from the Intent and default to 0. INT_CandidateID also picks the thumbnail
	 * resource and is sent with each vote.
	 */
	private int INT_Rank = 0, INT_CandidateID = 0;
	/**
	 * 0 selects the "today" rank and percent strings; any other value selects the "total" strings.
	 */
	private int INT_PageType = 0;
	private String STR_Message = null, STR_Address = null, STR_AwardType = null;
	private String STR_Name = null, STR_Title = null, STR_VotePercent = null;
	private String STR_UserInfoSeq = null;
	
	private String STR_UserPoint = null, STR_DayVoteCount = null;
	private String STR_Rank = null, STR_UserRank = null, STR_TransVotePercent = null;
	/**
	 * Stays null until the first "me" response arrives. A vote tap before that, or with any value
	 * other than "Y", shows the phone-authentication dialog instead of voting.
	 */
	private String IsPhoneNumber_Auth = null;
	
	private String STR_SeasonTitle = null, STR_SeasonType = null;
	
	private boolean BOOL_Duplite_Dialog = false;
	
	//세션 값 저장.
	private SharedPreferences pref = null;
	
	//버튼 클릭시.
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch(v.getId())
			{
			
			case R.id.btnBanner:
				// Opens the in-app browser on the home URL, with the home title passed as an
				// extra.
				intent = new Intent(getBaseContext(), ActivityWebBrowser.class);
				intent.putExtra("URL", getString(R.string.Webview_Home));
				intent.putExtra("Title", getString(R.string.activity_title_home));
				startActivity(intent);
				break;
				
			case R.id.layoutVoteUseDetail:
				// Voting only proceeds when the last "me" response reported phone authentication
				// as "Y".
				if(IsPhoneNumber_Auth!=null && IsPhoneNumber_Auth.equals("Y"))
				{
					ConnectVoteUseData(INT_CandidateID, STR_SeasonType);
				}
				else
				{
					AlertDialog = new CustomAlertDialog(ActivityVoteDetail.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_phone_auth), getString(R.string.btn_custom_alert_ok), getString(R.string.btn_custom_alert_cancel));
					// Both dialog buttons hand off to AlertListener helpers: one leads to phone
					// authentication, the other is the plain OK handler.
					AlertDialog.setClickEventListener(AlertListener.mPhoneAuthClickListener(ActivityVoteDetail.this, AlertDialog), AlertListener.mOKClickListener(ActivityVoteDetail.this, AlertDialog));
					if(!AlertDialog.isShowing())
					{
						AlertDialog.show();
					}
				}
				break;
			}
		}
	};
	
	//버튼 클릭시.
	View.OnClickListener ReVoteUseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.dismiss();
			ConnectVoteUseData(INT_CandidateID, STR_SeasonType);
		}
	};
	
	/**
	 * Called by networkMeError when the user asks to retry, so the "me" request is sent again.
	 */
	onNextDefinitionListener nextListener = new onNextDefinitionListener()
	{
		@Override
		public void setReconnectNextListener() {
			ConnectData();
		}
	};

	/**
	 * Called by networkVoteUseError on retry, so the vote is posted again with the current
	 * candidate and season type.
	 */
	onNextDefinitionListener nextListener2 = new onNextDefinitionListener()
	{
		@Override
		public void setReconnectNextListener() {
			ConnectVoteUseData(INT_CandidateID, STR_SeasonType);
		}
	};
	
	/**
	 * AsyncThread calls this when the "me" request finishes, which routes the result to
	 * asyncResultData.
	 */
	onAsyncExecuteListener asyncExecuteListener = new onAsyncExecuteListener() {
		@Override
		public void setOnAsyncExecuteListener() {
			asyncResultData();
		}
	};
	
	/**
	 * Routes the finished vote request to asyncResultData2.
	 */
	onAsyncExecuteListener asyncExecuteListener2 = new onAsyncExecuteListener() {
		@Override
		public void setOnAsyncExecuteListener() {
			asyncResultData2();
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);

        imgVoteUseDetailContents = findViewById(R.id.imgVoteUseDetailContents);	//이미지
        txtSeasonTitle = findViewById(R.id.txtSeasonTitle);
        txtVoteUseDetailName = findViewById(R.id.txtVoteUseDetailName);	//이름
        txtVoteUseDetailTitle = findViewById(R.id.txtVoteUseDetailTitle);	//수상내역
        
        txtVoteUseDetailRangk = findViewById(R.id.txtVoteUseDetailRangk);	//현재 순위
        txtVoteUseDetailVotePercent = findViewById(R.id.txtVoteUseDetailVotePercent);	//현재득표율
        txtVoteUseDetailVoteCount = findViewById(R.id.txtVoteUseDetailVoteCount);	//내 포인트.
        txtVoteUseDetailDayUseCount = findViewById(R.id.txtVoteUseDetailDayUseCount);	//남은 일일 투표회수
        txtVoteUseRewardsContents = findViewById(R.id.txtVoteUseRewardsContents);	//리워드

        View btnBanner = findViewById(R.id.btnBanner); //배너 광고 버튼
        layoutVoteUseDetail = findViewById(R.id.layoutVoteUseDetail);	//투표하기
               
        // The private settings preferences file. The stored user sequence and address are read
        // from it, with empty strings when absent.
        pref = getSharedPreferences(getString(R.string.SHARED_PREFERENCES_SETTING), MODE_PRIVATE);	// 셰어드 프리퍼런스 선언.
        
        STR_Address = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_CONNECT_ADDRESS), "");
        STR_UserInfoSeq = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_SEQ_INFO), "");
        
        Tracker mTracker = ((GlobalApplication) getApplication()).getDefaultTracker();

		// The tracker may be null, in which case no screen view is sent.
		if (mTracker != null) {
			// 구글 애널리틱스에 측정할 페이지 이름 설정
			mTracker.setScreenName("ActivityVoteDetail");
			
			// 페이지 이름 설정한 페이지 정보를 구글 애널리틱스에 전달
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
        //리스너
        listener = new Listener(this);
        
        progress = new CustomProgress(this); // 프로그레스바
	  																										
        // Each NetworkError gets its reconnect listener right after construction, before any
        // request can report an error.
        networkMeError = new NetworkError(this); // 에러 객체 생성
        networkVoteUseError = new NetworkError(this); // 에러 객체 생성
        
        networkMeError.setNextReconnectListener(nextListener); // 리스너 설정
        networkVoteUseError.setNextReconnectListener(nextListener2); // 리스너 설정
        
        // Missing int extras give 0, and missing string extras give null.
        INT_CandidateID = getIntent().getIntExtra("CandidateID", 0);
        STR_AwardType = getIntent().getStringExtra("AwardType");
        STR_Name = getIntent().getStringExtra("Name");
        STR_Title = getIntent().getStringExtra("Title");
        STR_VotePercent = getIntent().getStringExtra("VotePercent");
        INT_Rank = getIntent().getIntExtra("Rank", 0);
        
        // PageType must be read before setTextRankAndPercent is called below, because that method
        // branches on INT_PageType.
        INT_PageType = getIntent().getIntExtra("PageType", 0);
        
        STR_SeasonType = getIntent().getStringExtra("SeasonType");
        
        // Only "s1" selects the first season title. Any other value, including null, selects the
        // second, so the array needs at least two entries.
        int index = 1;
        if(STR_SeasonType !=null && "s1".equals(STR_SeasonType))
        	index = 0;

        Resources res = getResources();
        // 문자열 배열을 가져옴
        String[] string_season_title = res.getStringArray(R.array.array_vote_tab_season_title);
        
        STR_SeasonTitle = string_season_title[index];
        
        // Rank and percent are formatted here once, from the Intent values.
        setTextRankAndPercent(INT_Rank, STR_VotePercent);
        
        txtSeasonTitle.setText(STR_SeasonTitle);
        txtVoteUseDetailName.setText(STR_Name);
        txtVoteUseDetailTitle.setText(STR_Title);
        
        try
		{
            // Looks up a drawable named from the candidate id, e.g. id 42 gives thum_42.
            // getIdentifier returns 0 when no such drawable exists.
            int imgPhotoID = getResources().getIdentifier("@drawable/thum_" + INT_CandidateID, "drawable", getPackageName());
            
            if(imgPhotoID == 0)
            {
            	imgVoteUseDetailContents.setBackgroundResource(R.mipmap.default_thumbnail);
    		}
    		else
            {
            	imgVoteUseDetailContents.setBackgroundResource(imgPhotoID);
            }
		}
		catch(Exception e)
		{
			// Any exception during lookup or assignment also falls back to the default thumbnail.
			imgVoteUseDetailContents.setBackgroundResource(R.mipmap.default_thumbnail);
		}

        layoutVoteUseDetail.setOnClickListener(mClickListener);
        
        btnBanner.setOnClickListener(mClickListener);
        setActivityTitle(getString(R.string.activity_title_vote));
    }
    
	//타이틀 셋팅
	public void setActivityTitle(String Title)
	{
		TextView txtActionbarTitle = null;
		LinearLayout btnActionbarHome = null,  btnActionbarOption = null;
		
		// Width fills the action bar and content is centered, so the custom title spans the bar.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,  ActionBar.LayoutParams.WRAP_CONTENT,  Gravity.CENTER);
		// Inflated with no parent; the action bar becomes its parent only through setCustomView
		// below.
		View actionBar = getLayoutInflater().inflate(R.layout.actionbar_title, null);
		
		txtActionbarTitle = actionBar.findViewById(R.id.txtActionbarTitle);
		
		btnActionbarHome = actionBar.findViewById(R.id.btnActionbarHome);
		btnActionbarOption = actionBar.findViewById(R.id.btnActionbarOption);
		
		View btnActionbarHome01 = actionBar.findViewById(R.id.btnActionbarHome01);
		View btnActionbarOption01 = actionBar.findViewById(R.id.btnActionbarOption01);
		txtActionbarTitle.setText(Title);
		
		btnActionbarHome.setVisibility(View.VISIBLE);
		btnActionbarOption.setVisibility(View.VISIBLE);

		// Shows only the custom view, which hides the default title and home elements.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_back);
		btnActionbarOption01.setBackgroundResource(R.mipmap.top_icon_guide);
		// The option icon is given an image but set to GONE, so it takes no space in the bar.
		btnActionbarOption01.setVisibility(View.GONE);
		txtActionbarTitle.setTextColor(Color.WHITE);
		
		// The background image is decoded from a resource and wrapped as a drawable for the action
		// bar.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_sub);
		
		BitmapDrawable background = new BitmapDrawable(bitmap);
		getSupportActionBar().setBackgroundDrawable(background);

		btnActionbarHome01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon simply closes this screen.
				finish();
			}
		});
		
		btnActionbarOption01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityVoteDetail.this, ActivityWeb.class);
				intent.putExtra("URL", getString(R.string.Webview_Guide));
				startActivity(intent);
			} 
		});
		getSupportActionBar().setCustomView(actionBar, params);   // 위에서 만든 커스텀 액션바를 씌우자
		
		// This only works after setCustomView, since before that the inflated view has no parent.
		// It assumes the support action bar is hosted in a Toolbar.
		Toolbar parent=(Toolbar)actionBar.getParent();
		// Clears the Toolbar's default start and end insets, so the custom layout reaches the
		// bar's edges.
		parent.setContentInsetsAbsolute(0,0);
		
	}
	
	
	/**
	 * PageType 0 uses the today strings and any other value uses the total strings. Korean
	 * (checked through Language) and zh_CN (checked through the device locale) get the rank text
	 * as formatted. Other languages get an English suffix appended, for example rank 2 gives the
	 * formatted text plus "nd": ranks ending in 1, 2 and 3 get "st", "nd" and "rd" except 11, 12
	 * and 13, and all others get "th".
	 */
	public void setTextRankAndPercent(int Rank, String votePercent)
	{
		// The values are stored in fields before formatting, so later reads of INT_Rank and
		// STR_VotePercent match what is displayed.
		INT_Rank = Rank;
		STR_VotePercent = votePercent;

		if(INT_PageType == 0)
		{
			// Language is compared in upper case against "KO" and "KO_KR". The locale check uses
			// the device default locale, so "zh_CN" matches as "ZH_CN".
			if(Language.getLanguage(this).toUpperCase().equals("KO") || Language.getLanguage(this).toUpperCase().equals("KO_KR"))
			{
				STR_Rank = getString(R.string.txt_vote_today_current_rank, String.valueOf(INT_Rank));
				STR_TransVotePercent = getString(R.string.txt_vote_today_current_votepercent, STR_VotePercent);
				
			}
			else if(Locale.getDefault().toString().toUpperCase().equals("ZH_CN"))
			{
				STR_Rank = getString(R.string.txt_vote_today_current_rank, String.valueOf(INT_Rank));
				STR_TransVotePercent = getString(R.string.txt_vote_today_current_votepercent, STR_VotePercent);
			}
			else
			{
				// Example: rank 112 gives 112 % 100 = 12, which falls in 11 to 13, so case 0 and
				// "th". Rank 22 gives 22 % 10 = 2, so "nd". Rank 0 gives 0, so "th".
				switch(INT_Rank % 100 >= 11 && INT_Rank % 100 <= 13 ? 0 : INT_Rank % 10)
				{
				case 1:
					STR_Rank = getString(R.string.txt_vote_today_current_rank, String.valueOf(INT_Rank)) + "st";
					break;
				case 2:
					STR_Rank = getString(R.string.txt_vote_today_current_rank, String.valueOf(INT_Rank)) + "nd";
					break;
				case 3:
					STR_Rank = getString(R.string.txt_vote_today_current_rank, String.valueOf(INT_Rank)) + "rd";
					break;

				default:
					STR_Rank = getString(R.string.txt_vote_today_current_rank, String.valueOf(INT_Rank)) + "th";
					break;
				}
			}
			
			// The percent text is rebuilt here for every language branch, so all branches end with
			// the same percent string.
			STR_TransVotePercent = getString(R.string.txt_vote_today_current_votepercent, STR_VotePercent);
		}
		else
		{
			if(Language.getLanguage(this).toUpperCase().equals("KO") || Language.getLanguage(this).toUpperCase().equals("KO_KR"))
			{
				STR_Rank = getString(R.string.txt_vote_total_current_rank, String.valueOf(INT_Rank));
				STR_TransVotePercent = getString(R.string.txt_vote_total_current_votepercent, STR_VotePercent);
			}
			else if(Locale.getDefault().toString().toUpperCase().equals("ZH_CN"))
			{
				STR_Rank = getString(R.string.txt_vote_total_current_rank, String.valueOf(INT_Rank));
				STR_TransVotePercent = getString(R.string.txt_vote_total_current_votepercent, STR_VotePercent);
			}
			else
			{
				switch(INT_Rank % 100 >= 11 && INT_Rank % 100 <= 13 ? 0 : INT_Rank % 10)
				{
				case 1:
					STR_Rank = getString(R.string.txt_vote_total_current_rank, String.valueOf(INT_Rank)) + "st";
					break;
				case 2:
					STR_Rank = getString(R.string.txt_vote_total_current_rank, String.valueOf(INT_Rank)) + "nd";
					break;
				case 3:
					STR_Rank = getString(R.string.txt_vote_total_current_rank, String.valueOf(INT_Rank)) + "rd";
					break;
					
				default:
					STR_Rank = getString(R.string.txt_vote_total_current_rank, String.valueOf(INT_Rank)) + "th";
					break;
				}
			}
			
			STR_TransVotePercent = getString(R.string.txt_vote_total_current_votepercent, STR_VotePercent);
		}
		
		// Html.fromHtml lets the string resources carry markup for styling parts of the rank and
		// percent text.
		txtVoteUseDetailRangk.setText(Html.fromHtml(STR_Rank));
		txtVoteUseDetailVotePercent.setText(Html.fromHtml(STR_TransVotePercent));
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// Analytics start is skipped for the zh_CN locale. onStop uses the same condition, so
		// start and stop calls stay paired.
		if(!Locale.getDefault().toString().toUpperCase().equals("ZH_CN"))
		{
			// 구글 애널리틱스 활성화
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();

		if(!Locale.getDefault().toString().toUpperCase().equals("ZH_CN"))
		{
			// 구글 애널리틱스 중지
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to the foreground, e.g. after phone authentication or login
		// screens, so points, remaining votes and the phone-auth flag are refreshed.
		ConnectData();
	}
	
	private void ConnectData()
	{
		// An empty JSON object is passed for the GET request.
		JSONObject jsonData = new JSONObject();
		
		asyncMeThread = new AsyncThread(this, getString(R.string.Function_me) , jsonData, asyncExecuteListener, "GET");
		asyncMeThread.execute();
	}
	
	private void ConnectVoteUseData(int CandidateID, String SeasonType)
	{
		JSONObject jsonData = new JSONObject();
		
        Log.d("nh", "CandidateID : "+CandidateID+", SeasonType : "+SeasonType);
        
        try {
        	// The candidate id and season type become the "CandidateID" and "VoteType" fields. A
        	// JSONException is only logged, and the request is still sent.
        	jsonData.put("CandidateID", CandidateID);
        	jsonData.put("VoteType", SeasonType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // The POST result is routed through asyncExecuteListener2 to asyncResultData2.
        asyncVoteUseThread = new AsyncThread(this, getString(R.string.Function_vote) , jsonData, asyncExecuteListener2, "POST");
        asyncVoteUseThread.execute();
        
        
	}
	
	private void asyncResultData()
	{
		// Skips handling if no "me" request has been created.
		if(asyncMeThread != null)
		{
			Log.d("nh", "asyncResultData jsonObject : " + asyncMeThread.getThreadData());

			try
			{
				// Expects a top-level object with ResponseCode and Data. Any missing key or bad
				// JSON throws JSONException and ends in the catch block below.
				JSONObject jsonObject = new JSONObject(asyncMeThread.getThreadData());
			
				int INT_ResponseCode = jsonObject.getInt("ResponseCode");
				
				// Data is read before checking the code, so a response without a Data object goes
				// to the catch as error -1, whatever its code.
				JSONObject jsonData = jsonObject.getJSONObject("Data");

				if (INT_ResponseCode == 200)
				{
					String STR_KEY = "";
					
					// Every getString here throws if its key is missing, which sends a reply
					// lacking any listed key to the -1 path. Only Point, IsPhoneAuth and
					// RemainVoteCount are kept.
					String Point = jsonData.getString("Point");
					STR_KEY = jsonData.getString("CountryType");
					STR_KEY = jsonData.getString("ExternalType");
					STR_KEY = jsonData.getString("DeviceType");
					STR_KEY = jsonData.getString("Role");
					STR_KEY = jsonData.getString("UserCode");
					// This value decides, on the next vote tap, whether a vote is sent or the
					// phone-auth dialog appears.
					IsPhoneNumber_Auth = jsonData.getString("IsPhoneAuth");
					String RemainVoteCount = jsonData.getString("RemainVoteCount");
					STR_KEY = jsonData.getString("MaxiumVoteCount");
					STR_KEY = jsonData.getString("PhoneNumber");
					STR_KEY = jsonData.getString("Mail");
					STR_KEY = jsonData.getString("ExternalID");
					
					txtVoteUseDetailVoteCount.setText(Html.fromHtml(getString(R.string.txt_my_point, Point)));
					txtVoteUseDetailDayUseCount.setText(Html.fromHtml(getString(R.string.txt_my_vote_count, RemainVoteCount)));
				}
				else if(INT_ResponseCode == -1)
				{
					// Passed to NetworkError, whose reconnect listener (nextListener) re-runs
					// ConnectData.
					networkMeError.setNetworkErrorCode(INT_ResponseCode);
				}
				else if(INT_ResponseCode == 401)
			    {
			    	// A 401 shows the server's message as plain text, using
			    	// Html.fromHtml(...).toString(). Its buttons lead to the login handler or a
			    	// plain OK.
			    	String STR_UserAlertMessage = jsonData.getString("message");
					
					AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_UserAlertMessage).toString(), getString(R.string.btn_custom_alert_ok), getString(R.string.btn_custom_alert_cancel));
					AlertDialog.setClickEventListener(AlertListener.mLoginClickListener(this, AlertDialog), AlertListener.mOKClickListener(this, AlertDialog));
					
					if(!AlertDialog.isShowing())
    				{
    				    AlertDialog.show();
    				}
			    }
				else
				{
					// For other codes, Data must hold "code" and "message". A missing key falls
					// through to the -1 catch.
					int INT_ErrorCode = jsonData.getInt("code");
					
					String STR_ErrorMessage = jsonData.getString("message");
					
					// For -500, the server message is not shown; a local generic error string is
					// used instead.
					if(INT_ErrorCode == -500)
					{
						AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
						listener.setCustomAlert(AlertDialog);
						if(!AlertDialog.isShowing())
							AlertDialog.show();
					}
					else
					{
						AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_ErrorMessage).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
						listener.setCustomAlert(AlertDialog);
						
						if(!AlertDialog.isShowing())
				      	AlertDialog.show();
					}
				}
			}
			catch(JSONException e)
			{
				Log.d("nh", "JSONException : " +e.toString());
				// Any parse failure is reported as network error -1, which offers a retry of the
				// "me" request.
				networkMeError.setNetworkErrorCode(-1);
			}
		}
	}
	
	private void asyncResultData2()
	{
		// Skips handling if no vote request has been created.
		if(asyncVoteUseThread != null)
		{
			Log.d("nh", "asyncResultData jsonObject : " + asyncVoteUseThread.getThreadData());

			try
			{
				JSONObject jsonObject = new JSONObject(asyncVoteUseThread.getThreadData());
			
				int INT_ResponseCode = jsonObject.getInt("ResponseCode");
				
				JSONObject jsonData = jsonObject.getJSONObject("Data");

				if (INT_ResponseCode == 200)
				{
					String message = jsonData.getString("message");
					// The "data" field is read as a string and parsed as a second JSON object,
					// which must hold Point and RemainVoteCount.
					String data = jsonData.getString("data");
					
					JSONObject jsonPoints = new JSONObject(data);
					
					String Point = jsonPoints.getString("Point");
					String RemainVoteCount = jsonPoints.getString("RemainVoteCount");
					
					// The success dialog shows the server message. Its "continue" button votes
					// again through ReVoteUseClickListener, and the cancel button uses the
					// Listener's OK handler.
					AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), message, getString(R.string.btn_vote_use_continue), getString(R.string.btn_custom_alert_cancel), ReVoteUseClickListener, listener.mOKClickListener);
					listener.setCustomAlert(AlertDialog);
					
					if(!AlertDialog.isShowing())
			      	AlertDialog.show();
		 
					// Points and remaining votes are updated from the vote reply, so no new "me"
					// request is needed.
					txtVoteUseDetailVoteCount.setText(Html.fromHtml(getString(R.string.txt_my_point, Point)));
					txtVoteUseDetailDayUseCount.setText(Html.fromHtml(getString(R.string.txt_my_vote_count, RemainVoteCount)));
				}
				else if(INT_ResponseCode == -1)
				{
					// Retry through networkVoteUseError re-posts the vote through nextListener2.
					networkVoteUseError.setNetworkErrorCode(INT_ResponseCode);
				}
				else if(INT_ResponseCode == 401)
			    {
			    	String STR_UserAlertMessage = jsonData.getString("message");
					
					AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_UserAlertMessage).toString(), getString(R.string.btn_custom_alert_ok), getString(R.string.btn_custom_alert_cancel));
					AlertDialog.setClickEventListener(AlertListener.mLoginClickListener(this, AlertDialog), AlertListener.mOKClickListener(this, AlertDialog));
					if(!AlertDialog.isShowing())
						AlertDialog.show();
					
			    }
				else
				{
					int INT_ErrorCode = jsonData.getInt("code");
					
					String STR_ErrorMessage = jsonData.getString("message");
					
					// As in asyncResultData, -500 is shown with the local generic error string
					// instead of the server's message.
					if(INT_ErrorCode == -500)
					{
						AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
						listener.setCustomAlert(AlertDialog);
						if(!AlertDialog.isShowing())
							AlertDialog.show();
					}
					else
					{
						AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_ErrorMessage).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
						listener.setCustomAlert(AlertDialog);
						if(!AlertDialog.isShowing())
							AlertDialog.show();
					}
				}
			}
			catch(JSONException e)
			{
				Log.d("nh", "JSONException : " +e.toString());
				// A malformed vote reply is treated as a network failure, and its retry posts the
				// vote again.
				networkVoteUseError.setNetworkErrorCode(-1);
			}
		}
	}
}
