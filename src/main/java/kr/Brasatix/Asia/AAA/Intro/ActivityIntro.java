package kr.Brasatix.Asia.AAA.Intro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import kr.Brasatix.Asia.AAA.Interface.onAsyncExecuteListener;
import kr.Brasatix.Asia.AAA.Interface.onNextDefinitionListener;
import kr.Brasatix.Asia.AAA.Library.AlertListener;
import kr.Brasatix.Asia.AAA.Library.AsyncThread;
import kr.Brasatix.Asia.AAA.Library.CustomAlertDialog;
import kr.Brasatix.Asia.AAA.Library.Listener;
import kr.Brasatix.Asia.AAA.Library.NetworkError;
import kr.Brasatix.Asia.AAA.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intro screen that requests config, current season and previous winners in that fixed order. Each
 * request starts only after the one before returned 200, and any failure stops the chain at that
 * step. When all three succeed, the collected data goes back to the launching activity through
 * setResult(1002).
 */
public class ActivityIntro extends Activity {

	/*****************************************************************
	*	Class Name	:	ActivityIntro
	*	Description	:	인트로 페이지
	*	Method		:	ActivityIntro				: (생성자)
	*					onCreate					: 액티비티 시작시 진입
	*					onBackPressed				: 백버튼 클릭시 진입
	*					getAppVersion				: 현재 앱버전을 가져오는 함수
	*					ConnectData					: 환경설정 서비스 요청
	*					asyncResultData				: 환경설정 서비스 응답처리
	*					ConnectDataCurrentSeason	: 최신 시즌/주차 서비스 요청
	*					asyncResultData2			: 최신 시즌/주차 서비스 응답처리
	*					ConnectDataWinner			: 이전 시즌 당첨자 서비스 요청
	*					asyncResultData3			: 이전 시즌 당첨자 서비스 응답처리
	*****************************************************************/
	
	/** TAG, handler, Custom Dialog, Listener, NetworkError 선언부분 */
	private final String TAG = "TAG_LOGCAT_MESSAGE_CONFIRM";
	/**
	 * Created only once the winner response succeeds; stays null before that.
	 */
	private Handler handler = null;
	/**
	 * One shared reference. Each new dialog replaces it, and the click listeners dismiss whichever
	 * dialog is current.
	 */
	private CustomAlertDialog AlertDialog = null;
	private Listener listener = null;
	/**
	 * Each request has its own NetworkError with its own reconnect listener, so a retry resumes at
	 * the request that failed rather than at the start.
	 */
	private NetworkError networkConfigList = null;
	private NetworkError networkCurrentSeasonList = null;
	private NetworkError networkWinnerList = null;
	
	private AsyncThread asyncConfigThread = null;
	private AsyncThread asyncWinnerThread = null;
	private AsyncThread asyncCurrentSeasonThread = null;
	
	private SharedPreferences pref = null;

	private String STR_Version = null;
	private String STR_IsUpgrade = null;
	private String STR_Upgrade_Msg = null;
	
	private String STR_Package = null;
	private String STR_IsServer_Check = null;
	private String STR_Server_Msg = null;
	private String STR_IsCharge = null;
	private JSONObject jsonObjectNoti = null;
	private JSONObject jsonObjectPeriod = null;
	
	private JSONArray jsonArrayWinner = null;
	private JSONObject jsonObjectWinner = null;
	
	private JSONObject jsonObjectHeadLine = null;
	private JSONObject jsonObjectCurrentSeason = null;
	private JSONObject jsonObjectMainMessage = null;
	private JSONObject jsonObjectSNSLink = null;
	
	//서비스 응답후 다음페이지로 전환처리를 위한 메소드
		Runnable run = new Runnable() {
			
			// Posted only after all three requests returned 200, so every JSON field read below
			// has been set. Posting it earlier would throw NullPointerException on the first field
			// still null.
			@Override
			public void run() {
				
				Intent intent = new Intent();
				intent.putExtra("NotiInfo", jsonObjectNoti.toString());
				intent.putExtra("WinnerInfo", jsonArrayWinner.toString());
				intent.putExtra("PeriodInfo", jsonObjectPeriod.toString());
				intent.putExtra("HeadLine", jsonObjectHeadLine.toString());
				intent.putExtra("MainMessage", jsonObjectMainMessage.toString());
				intent.putExtra("SNSLink", jsonObjectSNSLink.toString());
				intent.putExtra("CurrentSeason", jsonObjectCurrentSeason.toString());
				// The extra keys and result code 1002 are what the launching activity receives;
				// renaming them changes that contract.
				setResult(1002, intent);
				finish();
				
				handler.removeCallbacks(run);
				// Called right after finish() so the fade replaces the default closing animation.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_intro);
		
		//Listener 셋팅
		listener = new Listener(ActivityIntro.this);
		
		networkConfigList = new NetworkError(ActivityIntro.this);
		networkConfigList.setNextReconnectListener(nextListener);
		
		networkCurrentSeasonList = new NetworkError(ActivityIntro.this);
		networkCurrentSeasonList.setNextReconnectListener(nextListener2);
		
		networkWinnerList = new NetworkError(ActivityIntro.this);
		networkWinnerList.setNextReconnectListener(nextListener3);
		
		pref = getSharedPreferences(getString(R.string.SHARED_PREFERENCES_SETTING), MODE_PRIVATE);
		
		// Starts the chain; later requests are started only from the response handlers.
		ConnectData();
	}
	
	/**
	 * Back is ignored, so the user cannot leave while requests or dialogs are pending. Leaving
	 * goes through a dialog's finish or kill button.
	 */
	@Override
	public void onBackPressed() {
		// 백키를 막기위해 함수를 비워둠
	}

	/*****************************************************************
	*	Method Name	:	getAppVersion()
	*	Description	:	현재 앱버전을 가져오는 함수
	*****************************************************************/
	public String getAppVersion() {

		// Returns null when the package lookup fails. The version check passes this to
		// compareVersion, which throws NullPointerException on null.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		return packageInfo != null ? packageInfo.versionName : null;
	}

	/**
	 * Compares dotted versions part by part as numbers; a missing part counts as 0, so "1.2"
	 * equals "1.2.0". Returns a negative, zero or positive number as a is older, equal or newer.
	 */
	static int compareVersion(String a, String b) {
		String[] partsA = a.split("\\."), partsB = b.split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			int numberA = i < partsA.length ? Integer.parseInt(partsA[i].trim()) : 0;
			int numberB = i < partsB.length ? Integer.parseInt(partsB[i].trim()) : 0;
			if (numberA != numberB) {
				return Integer.compare(numberA, numberB);
			}
		}
		return 0;
	}
	
	/*****************************************************************
	*	Method Name	:	ConnectData()
	*	Description	:	환경설정 서비스 요청
	*****************************************************************/
	private void ConnectData() {
		
		// The request is a GET with an empty body.
		JSONObject jsonObject = new JSONObject();
		asyncConfigThread = new AsyncThread(ActivityIntro.this, getString(R.string.Function_config), jsonObject, asyncExecuteListener, "GET");
		asyncConfigThread.execute();

	}
	
	/*****************************************************************
	*	Method Name	:	ConnectDataCurrentSeason()
	*	Description	:	최신 시즌/주차 서비스 요청
	*****************************************************************/
	private void ConnectDataCurrentSeason() {
		
		JSONObject jsonObject = new JSONObject();
		asyncCurrentSeasonThread = new AsyncThread(ActivityIntro.this, getString(R.string.Function_current_season), jsonObject, asyncExecuteListener2, "GET");
		asyncCurrentSeasonThread.execute();

	}
	
	
	/*****************************************************************
	*	Method Name	:	ConnectDataWinner()
	*	Description	:	이전 시즌 당첨자 서비스 요청
	*****************************************************************/
	private void ConnectDataWinner() {
		
		JSONObject jsonObject = new JSONObject();
		asyncWinnerThread = new AsyncThread(ActivityIntro.this, getString(R.string.Function_winner), jsonObject, asyncExecuteListener3, "GET");
		asyncWinnerThread.execute();

	}
	
	//AsyncTask asyncThread 처리를 위한 리스너
	onAsyncExecuteListener asyncExecuteListener = new onAsyncExecuteListener() {

		// Routes the config thread's completion to asyncResultData. Each request has its own
		// listener so that its result reaches the matching handler.
		@Override
		public void setOnAsyncExecuteListener() {
			asyncResultData();
		}
	};
	
	/*****************************************************************
	*	Method Name	:	asyncResultData()
	*	Description	:	환경설정 응답처리
	*****************************************************************/
	private void asyncResultData() {
			
		if(asyncConfigThread != null) {
			Log.d("nh", "asyncResultData jsonObject : " + asyncConfigThread.getThreadData());
			int ResponseCode = 0;
			try {
				
				// ResponseCode is read first, but Data is read before any branch. A response
				// without Data therefore lands in the catch as a network error, even when
				// ResponseCode is -1.
				JSONObject jsonObject = new JSONObject(asyncConfigThread.getThreadData());
				ResponseCode = jsonObject.getInt("ResponseCode");
				
				jsonObject = jsonObject.getJSONObject("Data");
				
				
				// Every key below is required. A missing one throws JSONException, and the catch
				// reports it as a network error.
				if(ResponseCode == 200) {
					
					/******************************************************
					 *	Response
					 *	.Data.Version_Android : 버전
					 *	.Data.IsUpgrade_Android : 업데이트 여부
					 *	.Data.PackageName_Android : 패키지명
					 *	.Data.UpgradeMessage.UpgradeMessage_Android : 버전업데이트 메세지
					 *  .Data.ServerCheckMessage.ServerCheckMessage_Android : 서버점검메세지
					 *	.Data.IsServerCheck_Android : 서버점검여부
					 *	.Data.IsNoti.IsNoti_Android : 공지사항여부
					 *  .Data.NotiMessage.NotiMessage_Android : 공지사항메세지
					 *	.Data.IsNotiURL.IsNotiURL_Android : 공지사항 URL 버튼 여부
					 *	.Data.NotiURL.NotiURL_Android : 공지사항 URL 버튼 클릭시 URL 주소
					 *	.Data.IsCharge.IsCharge_Android : 캐쉬충전페이지 활성화 여부
					 ******************************************************/
					STR_Version = jsonObject.getString("Version_Android");
					
					jsonObjectNoti = new JSONObject();
					jsonObjectNoti.put("IsNoti", jsonObject.getJSONObject("IsNoti").getString("IsNoti_Android"));
					jsonObjectNoti.put("Msg", jsonObject.getJSONObject("NotiMessage").getString("NotiMessage_Android"));
					jsonObjectNoti.put("IsNoti_URL", jsonObject.getJSONObject("IsNotiURL").getString("IsNotiURL_Android"));
					jsonObjectNoti.put("Noti_URL", jsonObject.getJSONObject("NotiURL").getString("NotiURL_Android"));
					
					STR_IsUpgrade = jsonObject.getString("IsUpgrade_Android");
					
					STR_Upgrade_Msg = jsonObject.getJSONObject("UpgradeMessage").getString("UpgradeMessage_Android");
					
					STR_Package = jsonObject.getString("PackageName_Android");
					
					STR_IsServer_Check = jsonObject.getString("IsServerCheck_Android");
					
					STR_Server_Msg = jsonObject.getJSONObject("ServerCheckMessage").getString("ServerCheckMessage_Android");
					
					STR_IsCharge = jsonObject.getJSONObject("IsCharge").getString("IsCharge_Android");
					
					jsonObjectHeadLine = new JSONObject();
					jsonObjectHeadLine.put("HeadLineMsg", jsonObject.getJSONObject("HeadLineMessage").getString("HeadLineMessage_Android"));
					jsonObjectHeadLine.put("HeadLineURL", jsonObject.getJSONObject("HeadLinePath").getString("HeadLinePath_Android"));
					
					jsonObjectMainMessage = new JSONObject();
					jsonObjectMainMessage.put("MainTitle", jsonObject.getJSONObject("MainTitleMessage").getString("MainTitleMessage_Android"));
					jsonObjectMainMessage.put("MainMessage", jsonObject.getJSONObject("MainMessage").getString("MainMessage_Android"));
					
					jsonObjectSNSLink = new JSONObject();
					jsonObjectSNSLink.put("HomeUrl", jsonObject.getString("Home_Path"));
					jsonObjectSNSLink.put("BlogUrl", jsonObject.getString("Blog_Path"));
					jsonObjectSNSLink.put("KakaoStoryUrl", jsonObject.getString("KaKaoStory_Path"));
					jsonObjectSNSLink.put("FacebookUrl", jsonObject.getString("Facebook_Path"));
					
					jsonObjectPeriod = new JSONObject();
					jsonObjectPeriod.put("StartDateTime", jsonObject.getString("StartDateTime"));
					jsonObjectPeriod.put("EndDateTime", jsonObject.getString("EndDateTime"));
					
				} else if(ResponseCode == -1) {
					/*******************************************************************
					 *	Network Error
					 *	ResponseCode -1 : 네트워크 시도 후 에러 발생시
					 ******************************************************************/
					networkConfigList.setNetworkErrorCode(ResponseCode);
					// Returning skips the follow-up steps; retrying is left to the dialog from
					// networkConfigList.
					return;
				} else {
					/*******************************************************************
					 *	Server Error
					 *	.Data.code, .Data.message 로 에러 처리
					 ******************************************************************/
					
					int code = jsonObject.getInt("code");
					String message = jsonObject.getString("message");
					
					// -500 shows the app's own generic text. Any other code shows the server's
					// message with its HTML markup stripped.
					if(code == -500) {
						/***************************************************
						 *	서버 서비스 자체의 문제
						 ***************************************************/
						
						//네트워크 에러 처리
						AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
						listener.setCustomAlert(AlertDialog);
						if(AlertDialog.isShowing() == false) {
							AlertDialog.show();
						}
					} else {
						//각 메소드 별로 메세지 처리
						AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
						listener.setCustomAlert(AlertDialog);
						if(AlertDialog.isShowing() == false) {
							AlertDialog.show();
						}
					}
					
					
					
				}
				
			} catch (JSONException e) {
				//네트워크 에러 처리
				networkConfigList.setNetworkErrorCode(-1);
				// A 200 response that lacked a key must not go on to the checks below.
				return;
			}
			
			// Kept outside the try; only a 200 response moves on to the checks and the next
			// request.
			if(ResponseCode == 200) {
				//ResultData 처리
				if(STR_IsServer_Check.toUpperCase().equals("Y")) {
					AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_Server_Msg).toString(), getString(R.string.btn_custom_alert_finish), listener.mKillClickListener);
					AlertDialog.setCancelable(false);
					listener.setCustomAlert(AlertDialog);
					if(AlertDialog.isShowing() == false) {
						AlertDialog.show();
					}
				} else {
	
					// The version is compared only when the server flags an upgrade; otherwise the
					// chain continues unconditionally.
					if(STR_IsUpgrade.toUpperCase().equals("Y")) {
						// Versions are compared part by part as numbers: server "1.5" against
						// installed "1.4" blocks, and "1.10" is newer than "1.9".
						// Only a strictly newer server version blocks; an equal or older one
						// continues to the season request.
						if(compareVersion(STR_Version, getAppVersion()) > 0) {
						
							AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(STR_Upgrade_Msg).toString(), getString(R.string.btn_custom_alert_ok), getString(R.string.btn_custom_alert_finish));
							// The positive button opens the market page for STR_Package; the
							// negative one kills the app.
							AlertDialog.setClickEventListener(AlertListener.mMarketClickListener(ActivityIntro.this, AlertDialog, STR_Package), listener.mKillClickListener);
							AlertDialog.setCancelable(false);
							listener.setCustomAlert(AlertDialog);
							if(AlertDialog.isShowing() == false) {
								AlertDialog.show();
							}
						} else {
							// 최신 시즌/주차정보 가져오기
							ConnectDataCurrentSeason();
						}
					} else {
						// 최신 시즌/주차정보 가져오기
						ConnectDataCurrentSeason();
					}
				}
			}
		}
	}
	
	//네트워크 에러 응답
	onNextDefinitionListener nextListener =  new onNextDefinitionListener() {

		
		// Retry here restarts from the config request.
		@Override
		public void setReconnectNextListener() {
			//네트워크 에러 처리
			AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_network_error), getString(R.string.btn_custom_alert_reconnect), getString(R.string.btn_custom_alert_finish), mReConnectClickListener, mFinishClickListener);
			AlertDialog.setCancelable(false);
			if(AlertDialog.isShowing() == false) {
				AlertDialog.show();
			}
		}
	};
	
		//재연결 클릭 이벤트
		View.OnClickListener mReConnectClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.dismiss();
				
				ConnectData();
			}
		};
		
		//종료 클릭 이벤트
		View.OnClickListener mFinishClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.dismiss();
				// Ends the whole process, not only this activity.
				System.exit(0);
			}
		};
		
		/**
		 * Retry here repeats only the current-season request.
		 */
		onNextDefinitionListener nextListener2 =  new onNextDefinitionListener() {

			
			@Override
			public void setReconnectNextListener() {
				//네트워크 에러 처리
				AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_network_error), getString(R.string.btn_custom_alert_reconnect), getString(R.string.btn_custom_alert_finish), mReConnectClickListener2, mFinishClickListener);
				AlertDialog.setCancelable(false);
				if(AlertDialog.isShowing() == false) {
					AlertDialog.show();
				}
			}
		};
		
		//재연결 클릭 이벤트
		View.OnClickListener mReConnectClickListener2 = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.dismiss();
				
				ConnectDataCurrentSeason();
			}
		};
			
		/**
		 * Retry here repeats only the winner request.
		 */
		onNextDefinitionListener nextListener3 =  new onNextDefinitionListener() {

			
			@Override
			public void setReconnectNextListener() {
				//네트워크 에러 처리
				AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_network_error), getString(R.string.btn_custom_alert_reconnect), getString(R.string.btn_custom_alert_finish), mReConnectClickListener3, mFinishClickListener);
				AlertDialog.setCancelable(false);
				if(AlertDialog.isShowing() == false) {
					AlertDialog.show();
				}
			}
		};
		
		//재연결 클릭 이벤트
		View.OnClickListener mReConnectClickListener3 = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.dismiss();
				
				ConnectDataWinner();
			}
		};
		
		//AsyncTask asyncThread 처리를 위한 리스너
		onAsyncExecuteListener asyncExecuteListener2 = new onAsyncExecuteListener() {

			@Override
			public void setOnAsyncExecuteListener() {
				asyncResultData2();
			}
		};
		
		//AsyncTask asyncThread 처리를 위한 리스너
		onAsyncExecuteListener asyncExecuteListener3 = new onAsyncExecuteListener() {

			@Override
			public void setOnAsyncExecuteListener() {
				asyncResultData3();
			}
		};
		
		/*****************************************************************
		*	Method Name	:	asyncResultData2()
		*	Description	:	최신 시즌/주차 서비스 응답처리
		*****************************************************************/
		private void asyncResultData2() {
				
			if(asyncCurrentSeasonThread != null) {
				Log.d("nh", "asyncResultData2 jsonObject : " + asyncCurrentSeasonThread.getThreadData());
				int ResponseCode = 0;
				try {
					
					JSONObject jsonObject = new JSONObject(asyncCurrentSeasonThread.getThreadData());
					ResponseCode = jsonObject.getInt("ResponseCode");
					// Stored before the code is checked, so on failure this holds the error Data.
					// Only a 200 response lets the chain reach run, so run never reads that error
					// object.
					jsonObjectCurrentSeason = jsonObject.getJSONObject("Data");
					
					if(ResponseCode == -1) {
						/*******************************************************************
						 *	Network Error
						 *	ResponseCode -1 : 네트워크 시도 후 에러 발생시
						 ******************************************************************/
						networkCurrentSeasonList.setNetworkErrorCode(ResponseCode);
						// Returning skips the winner request; retrying is left to the dialog from
						// networkCurrentSeasonList.
						return;
					} else if(ResponseCode != 200){
						//에러시
						jsonObject = jsonObject.getJSONObject("Data");
						
						int code = jsonObject.getInt("code");
						String message = jsonObject.getString("message");
						
						if(code == -500) {
							/***************************************************
							 *	서버 서비스 자체의 문제
							 ***************************************************/
							
							//네트워크 에러 처리
							AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
							listener.setCustomAlert(AlertDialog);
							if(AlertDialog.isShowing() == false) {
								AlertDialog.show();
							}
						} else {
							//각 메소드 별로 메세지 처리
							AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
							listener.setCustomAlert(AlertDialog);
							if(AlertDialog.isShowing() == false) {
								AlertDialog.show();
							}
						}
					}
					
					
					
				} catch (JSONException e) {
					//네트워크 에러 처리
					networkCurrentSeasonList.setNetworkErrorCode(-1);
					return;
				}
				
				// Only a 200 response starts the winner request.
				if(ResponseCode == 200) {
					//ResultData 처리
					// 이전 시즌 당첨자 정보 가져오기
					ConnectDataWinner();
						
				}
			}
		}
		
		/*****************************************************************
		*	Method Name	:	asyncResultData3()
		*	Description	:	이전 시즌 당첨자 서비스 응답처리
		*****************************************************************/
		private void asyncResultData3() {
				
			if(asyncWinnerThread != null) {
				Log.d("nh", "asyncResultData3 jsonObject : " + asyncWinnerThread.getThreadData());
				int ResponseCode = 0;
				try {
					
					JSONObject jsonObject = new JSONObject(asyncWinnerThread.getThreadData());
					ResponseCode = jsonObject.getInt("ResponseCode");
					// Data is the winner array only on success; an error response carries an
					// object with code and message, read below.
					if(ResponseCode == 200) {
						jsonArrayWinner = jsonObject.getJSONArray("Data");
					}
					
					if(ResponseCode == -1) {
						/*******************************************************************
						 *	Network Error
						 *	ResponseCode -1 : 네트워크 시도 후 에러 발생시
						 ******************************************************************/
						networkWinnerList.setNetworkErrorCode(ResponseCode);
						// Returning skips scheduling run; retrying is left to the dialog from
						// networkWinnerList.
						return;
					} else if(ResponseCode != 200){
						//에러시
						jsonObject = jsonObject.getJSONObject("Data");
						
						int code = jsonObject.getInt("code");
						String message = jsonObject.getString("message");
						
						if(code == -500) {
							/***************************************************
							 *	서버 서비스 자체의 문제
							 ***************************************************/
							
							//네트워크 에러 처리
							AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
							listener.setCustomAlert(AlertDialog);
							if(AlertDialog.isShowing() == false) {
								AlertDialog.show();
							}
						} else {
							//각 메소드 별로 메세지 처리
							AlertDialog = new CustomAlertDialog(ActivityIntro.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
							listener.setCustomAlert(AlertDialog);
							if(AlertDialog.isShowing() == false) {
								AlertDialog.show();
							}
						}
					}
					
					
					
				} catch (JSONException e) {
					//네트워크 에러 처리
					networkWinnerList.setNetworkErrorCode(-1);
					return;
				}
				
				if(ResponseCode == 200) {
					//ResultData 처리
					handler = new Handler();
					
					// Waits 1500 ms after the last successful response before returning the data
					// and closing the intro.
					handler.postDelayed(run, 1500);
				}
			}
		}
}
