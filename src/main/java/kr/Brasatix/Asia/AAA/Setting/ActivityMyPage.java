/*
 * Shows the signed-in user's account page from values in the settings SharedPreferences, and lets
 * the user change the password, verify or change a phone number, log out, or leave membership.
 * Taps go to mClickListener, which dispatches by view id. Logout signs out of the external login
 * matched by the stored login info's index in array_login_info, clears the stored session keys and
 * finishes. Leaving asks for confirmation, then ConnectData starts an AsyncThread DELETE request;
 * when it completes, asyncExecuteListener calls asyncResultData. Network failures go to
 * NetworkError, whose reconnect callback runs ConnectData again.
 */
package kr.Brasatix.Asia.AAA.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhn.android.naverlogin.OAuthLogin;

import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.R;
import kr.Brasatix.Asia.AAA.Interface.onAsyncExecuteListener;
import kr.Brasatix.Asia.AAA.Interface.onNextDefinitionListener;
import kr.Brasatix.Asia.AAA.Library.AlertListener;
import kr.Brasatix.Asia.AAA.Library.AsyncThread;
import kr.Brasatix.Asia.AAA.Library.CustomAlertDialog;
import kr.Brasatix.Asia.AAA.Library.Language;
import kr.Brasatix.Asia.AAA.Library.Listener;
import kr.Brasatix.Asia.AAA.Library.NetworkError;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyPage extends BaseActivity {

	/**
	 * Request code passed to startActivityForResult for the phone verification screen and matched
	 * again in onActivityResult.
	 */
	private final static int REQUEST_CODE_PHONE_AUTH = 1000;
	
	/**
	 * Static, so it outlives this activity; onCreate initialises it only for Korean locales, and
	 * the logout branch creates it on demand otherwise.
	 */
	private static OAuthLogin mOAuthLoginInstance = null;
	/**
	 * Set to the latest instance in onCreate and passed to the OAuthLogin logout and error calls.
	 */
	private static Context mContext;
	
	/**
	 * A single field shared by every dialog on this screen; mLeaveClickListener and
	 * mFinishClickListener dismiss whatever it currently holds, so it must still be the dialog
	 * they were attached to.
	 */
	private CustomAlertDialog AlertDialog = null;
	private Listener listener = null;

	/**
	 * Kept in a field so asyncResultData can read the response of the request started by
	 * ConnectData.
	 */
	private AsyncThread asyncDeleteThread = null;

	/**
	 * Handles response code -1 and JSON parse failures of the delete request; its reconnect goes
	 * through nextListener back to ConnectData.
	 */
	private NetworkError networkDelete = null;
	
	private TextView txtLoginState = null;
	private TextView txtPhoneAuth = null;
	private TextView txtUserCode = null;
	private TextView txtPhoneAuth02 = null;
	private TextView txtChangePassword = null;
	
	private Button btnLogout = null;
	private Button btnMemberLeave = null;
	
	private LinearLayout layoutPhoneAuth = null;
	private LinearLayout layoutLoginState = null;
	
	private SharedPreferences pref = null;

	protected static final String HTTPMETHOD_POST = "POST";	
	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";
	
	OnClickListener mClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			String[] LoginInfo;
			
			switch(v.getId()){
			case R.id.layoutLoginState:
				startActivity(new Intent(ActivityMyPage.this, ActivityChangePassword.class));				
				break;
			case R.id.layoutPhoneAuth:
				//txtPhoneAuth02의 text가 휴대전화 본인인증이면.
				String STR_PhoneNumberModify = txtPhoneAuth02.getText().toString();
				// onResume sets this label to btn_phone_number_auth only when no phone number is
				// stored, so a match means the number has not been verified yet.
				if(STR_PhoneNumberModify.equals(getString(R.string.btn_phone_number_auth))){
					
					startActivityForResult(new Intent(ActivityMyPage.this, ActivityPhoneAuth.class), REQUEST_CODE_PHONE_AUTH);
				}else{
					// Both values default to "" when absent, which leads to the alert branch with
					// an empty message.
					String IsPhoneNumberChange = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_MODIFY), "");
					String IsPhoneNumberMsg = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_MODIFY_MESSAGE), "");
					
					//받아온 값이 Y면 전화번호 변경 할 수 있음.
					//그 외에는 받아온 메세지를 alert로 띄움.
					if(IsPhoneNumberChange.toUpperCase().equals("Y")){
						
						startActivityForResult(new Intent(ActivityMyPage.this, ActivityPhoneAuth.class), REQUEST_CODE_PHONE_AUTH);
					}else{
						// The stored message may hold HTML, so it is reduced to plain text;
						// setCustomAlert hands the dialog to listener so its OK handler can close
						// it.
						AlertDialog = new CustomAlertDialog(ActivityMyPage.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(IsPhoneNumberMsg).toString(), getString(R.string.btn_custom_alert_ok),
								listener.mOKClickListener);
						listener.setCustomAlert(AlertDialog);						
						if(!AlertDialog.isShowing()){
							AlertDialog.show();
						}
					}
				}
				break;
			case R.id.btnLogout:
				// An empty value means no login is stored; the whole block is then skipped and the
				// screen stays open.
				String STR_LoginInfo = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), "");
				//자동로그인을 해제하고자 할 때,
				LoginInfo = getResources().getStringArray(R.array.array_login_info);
				if(!"".equals(STR_LoginInfo)){
					// The array position picks the sign-out path: index 1 uses OAuthLogin and
					// index 2 the Google API client. Any other match only falls through to
					// clearing preferences. The loop has no break, so every equal entry is
					// handled.
					for(int i=0;i<LoginInfo.length;i++){
						if(STR_LoginInfo.equals(LoginInfo[i])){
							
							switch(i){
								case 1://네이버 자동로그인 해제.
									// Covers the case where onCreate skipped initialisation
									// because the language was not KO or KO_KR.
									if(mOAuthLoginInstance == null){
										mOAuthLoginInstance = OAuthLogin.getInstance();
										mOAuthLoginInstance.init(ActivityMyPage.this, getString(R.string.OAUTH_CLIENT_ID), getString(R.string.OAUTH_CLIENT_SECRET), getString(R.string.OAUTH_CLIENT_NAME));
									}
									// A failed token delete is only logged; the preferences below
									// are cleared either way.
									final boolean isSuccessDeleteToken = mOAuthLoginInstance.logoutAndDeleteToken(ActivityMyPage.mContext);

									if (!isSuccessDeleteToken) {
										Log.d("nh", "errorCode:" + mOAuthLoginInstance.getLastErrorCode(ActivityMyPage.mContext));
										Log.d("nh", "errorDesc:" + mOAuthLoginInstance.getLastErrorDesc(ActivityMyPage.mContext));
									}
									break;
								
								case 2://구글 자동로그인 해제.
									if(getGoogleApiClient() != null){
										Log.d("nh", "getGoogleApiClient() : " + getGoogleApiClient());
										Log.d("nh", "isConnected() : " + getGoogleApiClient().isConnected());
										Log.d("nh", "isConnected() : " + getLoginGooglePlus().isConnected());
										// connect() returns before the connection is made, so the
										// isConnected check below reflects the state before this
										// call. The account is cleared only if the client was
										// already connected.
										getGoogleApiClient().connect();
										
										setLogout();
										
										if(getGoogleApiClient().isConnected()){
											getGoogleApiClient().clearDefaultAccountAndReconnect();
										}
									}
									
									break;
							}
						}
					}
					
					// Writing null removes each key. User point is reset to "0" rather than
					// removed, and the external type is cleared too.
					SharedPreferences.Editor prefEdit = pref.edit();
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_POINT), "0");
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_CODE), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), null);
					//자동로그인을 위한 쉐어드.
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXTERNAL_TYPE), null);
					// commit writes synchronously, so the cleared values are stored before the
					// activity finishes.
					prefEdit.commit();
					
					ActivityMyPage.this.finish();
				}
				
				break;
			case R.id.btnMemberLeave:
				// Two-button confirmation: OK runs mLeaveClickListener and cancel runs the
				// AlertListener handler.
				AlertDialog = new CustomAlertDialog(ActivityMyPage.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_membership_leave), getString(R.string.btn_custom_alert_ok),
						getString(R.string.btn_custom_alert_cancel));
				AlertDialog.setClickEventListener(mLeaveClickListener, AlertListener.mOKClickListener(ActivityMyPage.this, AlertDialog));
				
				if (!AlertDialog.isShowing()) {
					AlertDialog.show();
				}
				break;
			}
		}
	};
	
	/**
	 * Closes the confirmation dialog before starting the delete request.
	 */
	OnClickListener mLeaveClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.dismiss();
			ConnectData();
		}
	};
	
	/**
	 * Attached only to the success dialog after leaving, so closing it also closes this screen.
	 */
	OnClickListener mFinishClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AlertDialog.dismiss();
			ActivityMyPage.this.finish();
		}
	};
	
	/**
	 * Called by NetworkError when the user asks to retry, which repeats the delete request.
	 */
	onNextDefinitionListener nextListener = new onNextDefinitionListener() {
		
		@Override
		public void setReconnectNextListener() {
			ConnectData();
		}
	};

	/**
	 * Completion callback given to AsyncThread; it routes the finished request to asyncResultData.
	 */
	onAsyncExecuteListener asyncExecuteListener = new onAsyncExecuteListener() {
		
		@Override
		public void setOnAsyncExecuteListener() {
			asyncResultData();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_page);
		mContext = this;
		
		txtLoginState = findViewById(R.id.txtLoginState);
		txtPhoneAuth = findViewById(R.id.txtPhoneAuth);
		txtUserCode = findViewById(R.id.txtUserCode);
		txtPhoneAuth02 = findViewById(R.id.txtPhoneAuth02);
		txtChangePassword = findViewById(R.id.txtChangePassword);
		
		btnLogout = findViewById(R.id.btnLogout);
		btnMemberLeave = findViewById(R.id.btnMemberLeave);
		
		layoutPhoneAuth = findViewById(R.id.layoutPhoneAuth);
		layoutLoginState = findViewById(R.id.layoutLoginState);
		
		pref = getSharedPreferences(getString(R.string.SHARED_PREFERENCES_SETTING), Activity.MODE_PRIVATE);
		
		String STR_UserCode = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_CODE), "");
		String STR_UserEmailAddress = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), "");
		String STR_LoginInfo = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), "");
		// The defaults decide layout when keys are missing: "N" hides the leave button, and
		// "normal" allows password change.
		String STR_IsSecession = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_SECESSION), "N");
		String STR_ExternalType = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_EXTERNAL_TYPE), "normal");
		
		listener = new Listener(this);
		
		// Created before any request so asyncResultData can always report errors through it.
		networkDelete = new NetworkError(this);
		networkDelete.setNextReconnectListener(nextListener);
		
		//설정한 로그인인포.
		String[] LoginInfo = getResources().getStringArray(R.array.array_login_info);
		//로그인인포에 따른 로그인메세지.
		String[] LoginMessage = getResources().getStringArray(R.array.array_login_message);

		String STR_LoginMessage = null;
		
		// The language is compared in upper case, so "ko" and "ko_kr" also match.
		if(Language.getLanguage(ActivityMyPage.this).toUpperCase().equals("KO") ||
				Language.getLanguage(ActivityMyPage.this).toUpperCase().equals("KO_KR")){
			mOAuthLoginInstance = OAuthLogin.getInstance();
			mOAuthLoginInstance.init(this, getString(R.string.OAUTH_CLIENT_ID), getString(R.string.OAUTH_CLIENT_SECRET), getString(R.string.OAUTH_CLIENT_NAME));
		}
		
		for(int i=0;i<LoginInfo.length;i++){
			if(STR_LoginInfo.equals(LoginInfo[i])){
				STR_LoginMessage = LoginMessage[i];
				break;
			}
		}	
		
		setActivityTitle(getString(R.string.activity_title_login_info));
		
		txtLoginState.setText(STR_UserEmailAddress + "(" + STR_LoginMessage + ")");
		txtUserCode.setText(STR_UserCode);
		
		// The leave button is hidden only for "N" in any case; any other stored value keeps it
		// visible.
		if(STR_IsSecession.toUpperCase().equals("N")){
			btnMemberLeave.setVisibility(View.GONE);
		}
		
		btnLogout.setOnClickListener(mClickListener);
		btnMemberLeave.setOnClickListener(mClickListener);
		//일반회원로그인 한 사람만 비밀번호변경 가능
		if(!"normal".equals(STR_ExternalType)){
			txtChangePassword.setVisibility(View.GONE);
		}else{
			layoutLoginState.setOnClickListener(mClickListener);
		}
	}
	
	
	
	
	/**
	 * Replaces the support action bar content with the actionbar_title layout. It sets the title,
	 * a background bitmap and a back icon that finishes the activity.
	 */
	public void setActivityTitle(String title){
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		View actionBar = getLayoutInflater().inflate(R.layout.actionbar_title, null);
		
		TextView txtActionbarTitle = actionBar.findViewById(R.id.txtActionbarTitle);
		
		LinearLayout btnActionbarHome = actionBar.findViewById(R.id.btnActionbarHome);
		View btnActionbarHome01 = actionBar.findViewById(R.id.btnActionbarHome01);
		
		txtActionbarTitle.setText(title);
		btnActionbarHome.setVisibility(View.VISIBLE);
		btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_back);
		
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		txtActionbarTitle.setTextColor(Color.WHITE);
		
		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_sub));
		
		getSupportActionBar().setBackgroundDrawable(background);
		getSupportActionBar().setCustomView(actionBar, params);
		
		// After setCustomView the inflated view sits inside the action bar's Toolbar; zeroing its
		// insets lets the custom view span the full width.
		Toolbar parent = (Toolbar) actionBar.getParent();
		parent.setContentInsetsAbsolute(0, 0);
		
		btnActionbarHome01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		// Reads the phone number on every resume, so a number saved by the verification screen
		// shows when the user returns.
		super.onResume();
		
		String STR_PhoneNumber = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER), "");
		
		// The literal string "null" is treated the same as a missing number.
		if(("".equals(STR_PhoneNumber)) || (STR_PhoneNumber.equals("null"))){
			txtPhoneAuth.setText(getString(R.string.txt_pohne_not_auth_message));
			txtPhoneAuth02.setText(R.string.btn_phone_number_auth);
			
			// The row gets a click listener only in this branch; the else branch attaches none.
			layoutPhoneAuth.setOnClickListener(mClickListener);
		}else{
			txtPhoneAuth.setText(STR_PhoneNumber);
			txtPhoneAuth02.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful verification the row stops opening the verification screen. Any other
		// request or result is passed to the superclass.
		if (requestCode == REQUEST_CODE_PHONE_AUTH && resultCode == Activity.RESULT_OK) { // 폰 인증 성공 했을 경우 더 이상 처리할 값 없음.
			layoutPhoneAuth.setOnClickListener(null);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void ConnectData() {

		// The request sends an empty JSON body; the server function and the "DELETE" method
		// identify the operation.
		JSONObject jsonData = new JSONObject();
		
		asyncDeleteThread = new AsyncThread(this, getString(R.string.Function_delete), jsonData, asyncExecuteListener, "DELETE");
		asyncDeleteThread.execute(); // 통신이 일어나는 부분

	}
	
	private void asyncResultData() {

		// Guards against a callback arriving before ConnectData has created the thread.
		if (asyncDeleteThread != null) { // 스레드가 존재할 때
			Log.d("nh", "asyncResultData jsonObject : " + asyncDeleteThread.getThreadData());

			JSONObject jsonData;
			try {
				// Expects {"ResponseCode": int, "Data": {"code": int, "message": string}}. Data is
				// read before the code is checked, so a missing Data object throws even for -1 and
				// ends in the catch below.
				JSONObject jsonObject = new JSONObject(asyncDeleteThread.getThreadData()); // 스레드에서 받아온 data를 이용하여 jsonobject 생성
				
				int INT_ResponseCode = jsonObject.getInt("ResponseCode");
				
				jsonData = jsonObject.getJSONObject("Data");
				
				// On 200 the session keys are cleared like logout, but the external type is kept.
				// The server message is then shown in a dialog that finishes the activity.
				if(INT_ResponseCode == 200){
					SharedPreferences.Editor prefEdit = pref.edit();
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_POINT), "0");
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_CODE), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), null);
					//자동로그인을 위한 쉐어드.
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH), null);
					prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), null);
					prefEdit.commit();
					
					int code = jsonData.getInt("code");
					String message = jsonData.getString("message");
					
					AlertDialog  = new CustomAlertDialog(ActivityMyPage.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok));
					AlertDialog.setClickEventListener(mFinishClickListener);
					// Not cancelable, so the dialog can only be closed with OK, which runs
					// mFinishClickListener and leaves this screen.
					AlertDialog.setCancelable(false);
					
					if(!AlertDialog.isShowing()){
						AlertDialog.show();
					}
				}else if(INT_ResponseCode == -1){
					// A -1 code is handed to NetworkError, which may call nextListener to retry.
					networkDelete.setNetworkErrorCode(INT_ResponseCode);
				}else{
					
					int code = jsonData.getInt("code");
					String message = jsonData.getString("message");
					
					// For code -500 a fixed error string from resources is shown instead of the
					// server message.
					if(code == -500){
						AlertDialog = new CustomAlertDialog(ActivityMyPage.this, getString(R.string.txt_custom_alert_title),
								getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok));
						AlertDialog.setClickEventListener(AlertListener.mOKClickListener(ActivityMyPage.this, AlertDialog));					
						
						if(!AlertDialog.isShowing()){
							AlertDialog.show();
						}
					}else{
						AlertDialog  = new CustomAlertDialog(ActivityMyPage.this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok));
						AlertDialog.setClickEventListener(AlertListener.mOKClickListener(ActivityMyPage.this, AlertDialog));
						
						if(!AlertDialog.isShowing()){
							AlertDialog.show();
						}
					}
				}
			} catch (JSONException e) {
				// A malformed response is reported the same way as a -1 network failure, so the
				// retry path is also offered.
				Log.d("nh", "JSONException : " + e.toString());
				networkDelete.setNetworkErrorCode(-1);
			}
		}
	}
}
