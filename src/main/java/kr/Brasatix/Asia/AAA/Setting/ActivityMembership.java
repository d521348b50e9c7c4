/*
 * Registers a new account by one of three routes picked in onCreate from the language setting and
 * locale: Naver OAuth for Korean, an e-mail form for a zh_CN locale, and Google sign-in for every
 * other case. Each route sends a JSON request through AsyncThread, and a matching
 * onAsyncExecuteListener passes the reply to one of the asyncResultData parsers. A 200 reply
 * stores the access token in SharedPreferences and then calls ConnectMeData, whose parser saves
 * the profile and closes the screen. Each Connect method first copies its arguments into fields,
 * so the NetworkError paired with that request can send it again through its
 * onNextDefinitionListener.
 */
package kr.Brasatix.Asia.AAA.Setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginDefine;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import java.util.Locale;
import java.util.regex.Pattern;

import kr.Brasatix.Asia.AAA.BaseActivity;
import kr.Brasatix.Asia.AAA.GCM.GCMManager;
import kr.Brasatix.Asia.AAA.Interface.onAsyncExecuteListener;
import kr.Brasatix.Asia.AAA.Interface.onNextDefinitionListener;
import kr.Brasatix.Asia.AAA.Library.AsyncThread;
import kr.Brasatix.Asia.AAA.Library.CustomAlertDialog;
import kr.Brasatix.Asia.AAA.Library.CustomProgress;
import kr.Brasatix.Asia.AAA.Library.Language;
import kr.Brasatix.Asia.AAA.Library.Listener;
import kr.Brasatix.Asia.AAA.Library.NetworkError;
import kr.Brasatix.Asia.AAA.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMembership extends BaseActivity {

    /**
     * onActivityResult treats a result with this request code as a Google sign-in intent and
     * passes it to handleSignInResult.
     */
    private static final int   RC_SIGN_IN             = 9001;
    /**
     * Sent with startResolutionForResult when the Google client fails to connect; when that result
     * comes back, onActivityResult reconnects the client if it is not already connected.
     */
    private static final int   OUR_REQUEST_CODE       = 49404;

    /**
     * Static so the static mOAuthLoginHandler can reach them. mContext is set only in the Korean
     * branch of onCreate, and the handler casts it back to this activity.
     */
    private static OAuthLogin          mOAuthLoginInstance   = null;
    private static Context             mContext = null;
    private static String              STR_Naver_Authorization = null;

    private EditText                   edtLoginEmail         = null;
    private EditText                   edtLoginPassword      = null;
    private EditText                   edtLoginPasswordOK    = null;

    private FrameLayout                btnMembershipCommit   = null;
    private FrameLayout                btnMembershipNaver    = null;
    private FrameLayout                btnMembershipGoogle   = null;

    private TextView                   btnLogin              = null;

    /**
     * A single field reused for every alert; each failure path replaces it with a new dialog and
     * registers that dialog with listener before showing it.
     */
    private CustomAlertDialog          AlertDialog           = null;
    private Listener                   listener              = null;
    /**
     * One NetworkError per request kind. onCreate pairs each one with the reconnect listener that
     * repeats its own request.
     */
    private NetworkError               networkMe             = null;
    private NetworkError               networkLogin          = null;
    private NetworkError               networkMembership     = null;
    private NetworkError               networkNaverUserInfo  = null;
    /**
     * The threads are kept in fields because the result parsers read getThreadData from them once
     * the matching listener fires.
     */
    private AsyncThread                asyncMeThread         = null;
    private AsyncThread                asyncLoginThread      = null;
    private AsyncThread                asyncMembershipThread = null;
    private AsyncThread                asyncNaverUserInfoThread = null;
    private CustomProgress             customProgress        = null;
    private SignInButton               btnLoginGoogle        = null;
    /**
     * Assigned only in the Google branch of onCreate, so it stays null for the Naver and e-mail
     * routes.
     */
    private LoginGooglePlus            loginGooglePlus       = null;
    private ConnectionResult           mConnectionResult     = null;
    private SharedPreferences          pref                  = null;
    private GCMManager                 gcmMng                 = null;

    //member variable
    private String STR_Email           = null;
    /**
     * Together with STR_Email, these fields hold the last e-mail sign-up arguments written by
     * ConnectData and re-sent by nextListener. ConnectDataLogin also overwrites STR_CountryType,
     * STR_DeviceType and STR_RegID.
     */
    private String STR_PassWord        = null;
    private String STR_CountryType     = null;
    private String STR_DeviceType      = null;
    private String STR_RegID           = null;
    /**
     * STR_Url and the three external fields hold the last social sign-up request for
     * nextListener3.
     */
    private String STR_Url             = null;
    private String STR_ExternalEMail   = null;
    private String STR_ExternalID      = null;
    private String STR_ExternalType    = null;
    /**
     * One entry of array_login_info chosen by route: index 0 for e-mail, 1 for Naver, 2 for
     * Google. asyncResultData2 saves it to preferences after the profile loads.
     */
    private String STR_LoginInfo       = null;

    /**
     * Called by the Naver login library after startOauthLoginActivity. On success it reads the
     * access token through the static instance and mContext, then starts the Naver profile request
     * on the activity that mContext holds.
     */
    public static OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            if (success) {
                String accessToken = mOAuthLoginInstance.getAccessToken(mContext);
                String state = mOAuthLoginInstance.getState(mContext).toString();

                // Kept in a static field so nextListener4 can repeat the profile request with the
                // same token.
                STR_Naver_Authorization = accessToken;
                ((ActivityMembership)mContext).ConnectNaverData(STR_Naver_Authorization);

                Log.d("nh", "state : " + state);
            } else {
                String errorCode = mOAuthLoginInstance.getLastErrorCode(mContext).getCode();
                String errorDesc = mOAuthLoginInstance.getLastErrorDesc(mContext);
            }
        }
    };

    /**
     * Click handler shared by the commit, login, Naver and Google buttons. Which of the social
     * buttons is wired to it depends on the branch taken in onCreate.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.btnMembershipCommit : {
                    String STR_LoginEmail       = edtLoginEmail.getText().toString();
                    String STR_LoginPassword    = edtLoginPassword.getText().toString();
                    String STR_LoginPasswordOK  = edtLoginPasswordOK.getText().toString();

                    // checkUserInfo shows an alert and returns false at the first rule that fails.
                    // The registration ID falls back to "Empty" when no push ID has been stored.
                    // The e-mail is trimmed before sending, but the password is sent as typed.
                    if (checkUserInfo(STR_LoginEmail, STR_LoginPassword, STR_LoginPasswordOK)) {
                        String RegID = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");
                        ConnectData(STR_LoginEmail.trim(), STR_LoginPassword, Language.getLanguage(ActivityMembership.this), getString(R.string.device_type), RegID);
                    }
                    break;
                }

                case R.id.btnMembershipNaver : {
                    // mOAuthLoginInstance is initialised only in the Korean branch, which is also
                    // the only branch that shows this button and wires it.
                    mOAuthLoginInstance.startOauthLoginActivity(ActivityMembership.this, mOAuthLoginHandler);
                    break;
                }

                case R.id.btnMembershipGoogle : {
                    // Reached only from the Google branch, which is the only place loginGooglePlus
                    // is assigned.
                    loginGooglePlus.setLogin(ActivityMembership.this);
                    break;
                }

                case R.id.btnLogin: {
                    // Opens the login screen and finishes this one, so Back does not return to the
                    // sign-up form.
                    startActivity(new Intent(ActivityMembership.this, ActivityLogin.class));
                    finish();
                    break;
                }
            }
        }
    };

    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks(){
        @Override public void onConnected(Bundle bundle) {}
        @Override public void onConnectionSuspended(int cause) {}
    };

    /**
     * Keeps the failed result. If the failure can be resolved, it starts the resolution with
     * OUR_REQUEST_CODE so onActivityResult can reconnect. Otherwise it shows the Play services
     * error dialog for that error code.
     */
    GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener(){
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            mConnectionResult = connectionResult;

            if(connectionResult.hasResolution()){
                try {
                    connectionResult.startResolutionForResult(ActivityMembership.this, OUR_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }else{
                GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), ActivityMembership.this, 0).show();
            }
        }
    };

    /**
     * Both outcomes set PUSH_STATE to true. On error the stored ID becomes "Empty", the same value
     * the sign-up paths use as the default when reading it, so the server receives that value
     * either way.
     */
    GCMManager.GCMManagerListener GCMMngListener = new GCMManager.GCMManagerListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            SharedPreferences.Editor prefEdit = pref.edit();
            prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");
            prefEdit.putBoolean(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_STATE), true);
            prefEdit.commit();
        }
        @Override
        public void onAsyncPreExecute() {

        }
        @Override
        public boolean doInBackground(String regId) {
            return false;
        }
        @Override
        public void onSucceed(String regId, boolean isRanAsyncThread) {
            // The ID is written to preferences and is read at the moment each sign-up request is
            // built.
            Log.d("nh", "regid : " + regId);
            SharedPreferences.Editor prefEdit = pref.edit();
            prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), regId);
            prefEdit.putBoolean(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_STATE), true);
            prefEdit.commit();
        }
    };

    /**
     * Each reconnect listener repeats one request from the saved fields: this one the e-mail
     * sign-up, nextListener2 the profile fetch, nextListener3 the social sign-up and nextListener4
     * the Naver profile fetch.
     */
    onNextDefinitionListener nextListener = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectData(STR_Email, STR_PassWord, STR_CountryType, STR_DeviceType, STR_RegID);
        }
    };
    onNextDefinitionListener nextListener2 = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectMeData();
        }
    };
    onNextDefinitionListener nextListener3 = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectDataLogin(STR_Url, STR_ExternalID, STR_ExternalType, STR_ExternalEMail, STR_CountryType, STR_DeviceType, STR_RegID);
        }
    };
    onNextDefinitionListener nextListener4 = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectNaverData(STR_Naver_Authorization);
        }
    };

    /**
     * Each async listener routes a finished request to its parser: 1 to asyncResultData (e-mail
     * sign-up), 2 to the profile, 3 to the social sign-up and 4 to the Naver profile. The Connect
     * methods choose which listener a thread gets.
     */
    onAsyncExecuteListener asyncExecuteListener = new onAsyncExecuteListener() {
        @Override
        public void setOnAsyncExecuteListener() {
            asyncResultData();
        }
    };
    onAsyncExecuteListener asyncExecuteListener2 = new onAsyncExecuteListener() {
        @Override
        public void setOnAsyncExecuteListener() {
            asyncResultData2();
        }
    };
    onAsyncExecuteListener asyncExecuteListener3 = new onAsyncExecuteListener() {
        @Override
        public void setOnAsyncExecuteListener() {
            asyncResultData3();
        }
    };
    onAsyncExecuteListener asyncExecuteListener4 = new onAsyncExecuteListener() {
        @Override
        public void setOnAsyncExecuteListener() {
            asyncResultData4();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);

        LinearLayout layoutJoinEmail = findViewById(R.id.layoutJoinEmail);
        edtLoginEmail                = findViewById(R.id.edtLoginEmail);
        edtLoginPassword             = findViewById(R.id.edtLoginPassword);
        edtLoginPasswordOK           = findViewById(R.id.edtLoginPasswordOK);
        btnLogin                     = findViewById(R.id.btnLogin);
        btnMembershipCommit          = findViewById(R.id.btnMembershipCommit);
        // Opened before the branches below because the GCM listener and the click handler both
        // read and write it.
        pref                         = getSharedPreferences(getString(R.string.SHARED_PREFERENCES_SETTING), MODE_PRIVATE);

        customProgress               = new CustomProgress(this);

        // Korean users sign up via Naver, Simplified Chinese users via e-mail, everyone else via Google
        if (Language.getLanguage(this).toUpperCase().equals("KO") || Language.getLanguage(this).toUpperCase().equals("KO_KR")) {
            // This branch runs when the uppercased language is KO or KO_KR, so "ko" and "ko_kr"
            // both select Naver sign-up.
            btnMembershipNaver = findViewById(R.id.btnMembershipNaver);
            btnMembershipNaver.setVisibility(View.VISIBLE);
            OAuthLoginDefine.DEVELOPER_VERSION = true;
            // Must be set before any Naver login starts, because the static handler reads the
            // token through it and casts it to this activity.
            mContext = this;
            mOAuthLoginInstance = OAuthLogin.getInstance();
            mOAuthLoginInstance.init(this
                    , getString(R.string.OAUTH_CLIENT_ID)
                    , getString(R.string.OAUTH_CLIENT_SECRET)
                    , getString(R.string.OAUTH_CLIENT_NAME)
            );

            gcmMng = new GCMManager(this, getString(R.string.google_cloud_message_key), GCMMngListener);
            // GCM registration starts only when no registration ID is stored yet; otherwise the
            // saved one is reused.
            if(gcmMng.getRegistrationId().isEmpty()) gcmMng.start();
            btnMembershipNaver.setOnClickListener(mClickListener);

        }
        else {
            // Uses the system locale rather than Language: "zh_CN" becomes "ZH_CN" and shows the
            // e-mail form, while "zh_TW" falls through to Google.
            if (Locale.getDefault().toString().toUpperCase().equals("ZH_CN")) {
                    layoutJoinEmail.setVisibility(View.VISIBLE);
            }
            else {
                btnMembershipGoogle = findViewById(R.id.btnMembershipGoogle);
                btnMembershipGoogle.setVisibility(View.VISIBLE);
                // The Google client is set up through inherited helpers before the button is
                // wired, so loginGooglePlus is non-null by the time the click handler uses it.
                onGoogleLoginConnected(mConnectionCallbacks, mConnectionFailedListener, mConnectionResult);
                loginGooglePlus = getLoginGooglePlus();
                gcmMng = new GCMManager(this, getString(R.string.google_cloud_message_key), GCMMngListener);
                if(gcmMng.getRegistrationId().isEmpty()) gcmMng.start();
                btnMembershipGoogle.setOnClickListener(mClickListener);
            }
        }

        setActivityTitle(getString(R.string.activity_title_membership));

        // Each NetworkError is paired with the listener that repeats its own request, matching the
        // parser that reports errors to it.
        listener = new Listener(this);
        networkMe = new NetworkError(this);
        networkLogin = new NetworkError(this);
        networkMembership = new NetworkError(this);
        networkNaverUserInfo = new NetworkError(this);
        networkMembership.setNextReconnectListener(nextListener);
        networkMe.setNextReconnectListener(nextListener2);
        networkLogin.setNextReconnectListener(nextListener3);
        networkNaverUserInfo.setNextReconnectListener(nextListener4);
        // These two buttons are wired in every branch. The e-mail fields sit in layoutJoinEmail,
        // which only the ZH_CN branch makes visible.
        btnMembershipCommit.setOnClickListener(mClickListener);
        btnLogin.setOnClickListener(mClickListener);
    }

    @Override
    protected void onDestroy() {
        // Clears the static context only when this instance is finishing and is still the one
        // stored. A configuration change, where isFinishing is false, leaves it in place until the
        // next onCreate replaces it.
        if (isFinishing() && mContext == this) mContext = null;
        super.onDestroy();
    }

    /**
     * Replaces the support action bar's content with the inflated actionbar_title view: the
     * centred title in white, a visible back button and a bitmap background.
     */
    public void setActivityTitle(String title){
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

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

        // The custom view's parent is cast to Toolbar, and its insets are set to zero so the title
        // bar spans the full width with no side gap.
        Toolbar parent =(Toolbar) actionBar.getParent();
        parent.setContentInsetsAbsolute(0,0);

        // The back icon simply finishes this screen.
        btnActionbarHome01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from a resolution with OUR_REQUEST_CODE reconnects the Google client.
        // loginGooglePlus is dereferenced for that code, and only the Google branch assigns it.
        if (requestCode == OUR_REQUEST_CODE && !loginGooglePlus.mGoogleApiClient().isConnected()) loginGooglePlus.mGoogleApiClient().connect();

        if (requestCode == RC_SIGN_IN) {
            // The sign-in outcome is carried in the returned intent. handleSignInResult ignores a
            // null result and only logs a failure.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if(result != null) {
            Log.d("nh", "handleSignInResult:" + result.isSuccess());
            if (result.isSuccess()) {

                // Signed in successfully.
                GoogleSignInAccount acct = result.getSignInAccount();
                Log.d("nh", "isSuccess : " + acct.getId() + " getEmail : " + acct.getEmail());

                // Index 2 of array_login_info marks a Google account. It is stored now and saved
                // with the profile later.
                STR_LoginInfo = getResources().getStringArray(R.array.array_login_info)[2];
                Log.d("nh", "loginGooglePlus : " + loginGooglePlus.mGoogleApiClient().isConnecting());
                setGoogleApiClient(loginGooglePlus.mGoogleApiClient());

                String RegID = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");
                // The Google account ID becomes ExternalID with type "google". The request goes to
                // the Function_join_google path, and its reply is handled by asyncResultData3.
                ConnectDataLogin(getString(R.string.Function_join_google), acct.getId(), "google", acct.getEmail(), Language.getLanguage(this), getString(R.string.device_type), RegID);
            } else {
                Log.d("nh", "isFail");
            }
        }
    }

    private boolean isAgree(boolean bClause, boolean bPrivate) {
        boolean result = true;

        if(!bClause){
            AlertDialog = new CustomAlertDialog(ActivityMembership.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_chk_clause_sign), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
            listener.setCustomAlert(AlertDialog);
            if(!AlertDialog.isShowing()) AlertDialog.show();
            result = false;
        }
        else if(!bPrivate){
            AlertDialog = new CustomAlertDialog(ActivityMembership.this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_chk_private_sign), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
            listener.setCustomAlert(AlertDialog);
            if(!AlertDialog.isShowing()) AlertDialog.show();
            result = false;
        }

        return result;
    }

    private boolean checkUserInfo(String LoginEmail, String LoginPassword, String LoginPasswordOK) {
        boolean result = true;

        // Length is checked on the raw text, so "  " passes here and is then rejected by
        // checkEmail, which trims.
        if(LoginEmail.length()<1){
            AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_email_null), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
            listener.setCustomAlert(AlertDialog);
            if(!AlertDialog.isShowing()) AlertDialog.show();
            result = false;
        }
        else if(!checkEmail(LoginEmail)) {
            AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_not_email_form), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
            listener.setCustomAlert(AlertDialog);
            if(!AlertDialog.isShowing()) AlertDialog.show();
            result = false;
        }
        else if(LoginPassword.length()<6){
            AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_password_min_length_6), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
            listener.setCustomAlert(AlertDialog);
            if(!AlertDialog.isShowing()) AlertDialog.show();
            result = false;
        }
        else if(!LoginPassword.equals(LoginPasswordOK)){
            AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_password_not_ok), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
            listener.setCustomAlert(AlertDialog);
            if(!AlertDialog.isShowing()) AlertDialog.show();
            result = false;
        }
        return result;
    }

    private boolean checkEmail(String email){
        return Pattern.matches("[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+",email.trim());
    }

    /**
     * Saves the arguments before sending so nextListener can repeat this exact request after a
     * network error.
     */
    private void ConnectData(String Email, String PassWord, String CountryType, String DeviceType, String RegID) {

        STR_Email       = Email;
        STR_PassWord    = PassWord;
        STR_CountryType = CountryType;
        STR_DeviceType  = DeviceType;
        STR_RegID       = RegID;

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("Mail", Email);
            jsonData.put("PassWord", PassWord);
            jsonData.put("CountryType", CountryType);
            jsonData.put("DeviceType", DeviceType);
            jsonData.put("RegID", RegID);
        } catch (JSONException e) {e.printStackTrace();}

        // Sent to the Function_join_email path. When it completes, asyncExecuteListener passes the
        // reply to asyncResultData.
        asyncMembershipThread = new AsyncThread(ActivityMembership.this, getString(R.string.Function_join_email), jsonData, asyncExecuteListener);
        asyncMembershipThread.execute();
    }

    /**
     * Profile request with an empty body using GET. Its reply is parsed by asyncResultData2, and
     * nextListener2 repeats it.
     */
    private void ConnectMeData() {

        JSONObject jsonData = new JSONObject();
        asyncMeThread = new AsyncThread(ActivityMembership.this, getString(R.string.Function_me), jsonData, asyncExecuteListener2, "GET");
        asyncMeThread.execute();
    }

    /**
     * Public because the static Naver handler calls it through a cast of mContext. The token is
     * passed as an extra AsyncThread argument, and the parameter shadows the static field of the
     * same name.
     */
    public void ConnectNaverData(String STR_Naver_Authorization) {

        JSONObject jsonObject = new JSONObject();
        asyncNaverUserInfoThread = new AsyncThread(mContext  , "https://openapi.naver.com/v1/nid/me", jsonObject, asyncExecuteListener4, "GET", STR_Naver_Authorization);
        asyncNaverUserInfoThread.execute();
    }

    /**
     * Shared by the Google and Naver routes, which differ only in URL, external ID, type and
     * e-mail. The arguments are saved so nextListener3 can repeat the request.
     */
    private void ConnectDataLogin(String url, String externalID, String externalType, String externalEMail, String countryType, String deviceType, String regID) {

        STR_Url = url;
        STR_ExternalID      = externalID;
        STR_ExternalType    = externalType;
        STR_ExternalEMail   = externalEMail;
        STR_CountryType     = countryType;
        STR_DeviceType      = deviceType;
        STR_RegID           = regID;

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ExternalID", externalID);
            jsonData.put("ExternalType", externalType);
            jsonData.put("Mail", externalEMail);
            jsonData.put("CountryType", countryType);
            jsonData.put("DeviceType", deviceType);
            jsonData.put("RegID", regID);
        } catch (JSONException e) {e.printStackTrace();}

        asyncLoginThread = new AsyncThread(ActivityMembership.this, url, jsonData, asyncExecuteListener3);
        asyncLoginThread.execute();
    }

    /**
     * Expects a reply of the form {ResponseCode, Data}. On 200 it stores the tokens and requests
     * the profile. On -1 it hands control to networkMembership. Any other code shows an alert
     * built from Data.
     */
    private void asyncResultData(){
        if (asyncMembershipThread != null){
            Log.d("nh", "asyncResultData received");
            try {
                JSONObject jsonObject = new JSONObject(asyncMembershipThread.getThreadData());
                int INT_ResponseCode = jsonObject.getInt("ResponseCode");
                JSONObject jsonData = jsonObject.getJSONObject("Data");

                // The tokens are committed before ConnectMeData starts, so they are already stored
                // when the profile request is sent.
                if (INT_ResponseCode == 200){
                    String access_token = jsonData.getString("access_token");
                    String token_type   = jsonData.getString("token_type");
                    String expires_in   = jsonData.getString("expires_in");
                    STR_ExternalEMail   = edtLoginEmail.getText().toString();

                    SharedPreferences.Editor prefEdit = pref.edit();
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), access_token);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), token_type);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), expires_in);
                    prefEdit.commit();

                    // Index 0 marks an e-mail account. asyncResultData2 saves it once the profile
                    // arrives.
                    STR_LoginInfo = getResources().getStringArray(R.array.array_login_info)[0];

                    ConnectMeData();
                }
                else if (INT_ResponseCode == -1){
                    networkMembership.setNetworkErrorCode(INT_ResponseCode);
                }
                else {
                    // Error replies carry code and message inside Data. If either key is missing,
                    // a JSONException is thrown and treated like a network error.
                    int code = jsonData.getInt("code");
                    String message = jsonData.getString("message");

                    if(code == -500){
                        AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) AlertDialog.show();
                    }
                    else {
                        // Html.fromHtml strips markup from the server text, so "<b>Taken</b>" is
                        // shown as "Taken".
                        AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) AlertDialog.show();
                    }
                }
            }catch (JSONException e) {
                // A reply that cannot be parsed is reported as code -1, which gives the user the
                // same retry path as a network failure.
                Log.d("nh", "JSONException : " + e.toString());
                networkMembership.setNetworkErrorCode(-1);
            }
        }
    }

    /**
     * Same envelope as the sign-up replies. On 200 all twelve getString calls need their keys, so
     * a profile missing any of them, even one that is never saved, takes the JSONException path.
     */
    private void asyncResultData2(){
        if (asyncMeThread != null){
            Log.d("nh", "asyncResultData2 jsonObject : " + asyncMeThread.getThreadData());
            try {
                JSONObject jsonObject = new JSONObject(asyncMeThread.getThreadData());
                int INT_ResponseCode = jsonObject.getInt("ResponseCode");
                JSONObject jsonData = jsonObject.getJSONObject("Data");

                if (INT_ResponseCode == 200){

                    String Point                    = jsonData.getString("Point");
                    String CountryType              = jsonData.getString("CountryType");
                    String ExternalType             = jsonData.getString("ExternalType");
                    String DeviceType               = jsonData.getString("DeviceType");
                    String Role                     = jsonData.getString("Role");
                    String UserCode                 = jsonData.getString("UserCode");
                    String IsPhoneNumber_Auth       = jsonData.getString("IsPhoneAuth");
                    String RemainVoteCount          = jsonData.getString("RemainVoteCount");
                    String MaxiumVoteCount          = jsonData.getString("MaxiumVoteCount");
                    String PhoneNumber              = jsonData.getString("PhoneNumber");
                    String EMail                    = jsonData.getString("Mail");
                    String ExternalID               = jsonData.getString("ExternalID");

                    SharedPreferences.Editor prefEdit = pref.edit();
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_POINT), Point);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_CODE), UserCode);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER), PhoneNumber);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH), IsPhoneNumber_Auth);
                    // STR_LoginInfo was set by whichever route started the sign-up, so the saved
                    // login type matches the route used.
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), STR_LoginInfo);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), EMail);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXTERNAL_TYPE), ExternalType);
                    prefEdit.commit();


                    // The screen finishes in either case. Only an IsPhoneAuth of "N" or "n" opens
                    // phone verification first.
                    if(IsPhoneNumber_Auth.toUpperCase().equals("N")) startActivity(new Intent(ActivityMembership.this, ActivityPhoneAuth.class));
                    finish();
                }
                else if (INT_ResponseCode == -1){
                    networkMe.setNetworkErrorCode(INT_ResponseCode);
                }
                else {
                    int code = jsonData.getInt("code");
                    String message = jsonData.getString("message");

                    if(code == -500){
                        AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) AlertDialog.show();
                    }
                    else {
                        AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) AlertDialog.show();
                    }
                }
            }catch (JSONException e) {
                Log.d("nh", "JSONException : " + e.toString());
                networkMe.setNetworkErrorCode(-1);
            }
        }
    }

    /**
     * Reply to the Google or Naver sign-up. It mirrors asyncResultData but does not set
     * STR_LoginInfo, because the Google and Naver paths set it before calling ConnectDataLogin.
     */
    private void asyncResultData3(){
        if (asyncLoginThread != null){
            Log.d("nh", "asyncResultData received");
            try {
                JSONObject jsonObject = new JSONObject(asyncLoginThread.getThreadData());
                int INT_ResponseCode = jsonObject.getInt("ResponseCode");
                JSONObject jsonData = jsonObject.getJSONObject("Data");

                if (INT_ResponseCode == 200){
                    String access_token = jsonData.getString("access_token");
                    String token_type   = jsonData.getString("token_type");
                    String expires_in   = jsonData.getString("expires_in");

                    SharedPreferences.Editor prefEdit = pref.edit();
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), access_token);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), token_type);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), expires_in);
                    prefEdit.commit();

                    // The profile fetch runs only after the new tokens are committed.
                    ConnectMeData();
                }
                else if (INT_ResponseCode == -1){
                    networkLogin.setNetworkErrorCode(INT_ResponseCode);
                }
                else {
                    int code = jsonData.getInt("code");
                    String message = jsonData.getString("message");

                    if(code == -500){
                        AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), getString(R.string.txt_custom_alert_contents_exception_error2), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) AlertDialog.show();
                    }
                    else {
                        AlertDialog = new CustomAlertDialog(this, getString(R.string.txt_custom_alert_title), Html.fromHtml(message).toString(), getString(R.string.btn_custom_alert_ok), listener.mOKClickListener);
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) AlertDialog.show();
                    }
                }
            }catch (JSONException e) {
                Log.d("nh", "JSONException : " + e.toString());
                networkLogin.setNetworkErrorCode(-1);
            }
        }
    }

    /**
     * Parses the Naver profile reply. It expects Data.response to hold a JSON object with email
     * and id. No ResponseCode is checked, so any missing key is reported as -1 to
     * networkNaverUserInfo, whose retry uses the static token.
     */
    private void asyncResultData4(){
        if (asyncNaverUserInfoThread != null){
            Log.d("nh", "asyncResultData4 asyncNaverUserInfoThread : " + asyncNaverUserInfoThread.getThreadData());
            try {
                JSONObject jsonObject =new JSONObject(asyncNaverUserInfoThread.getThreadData());
                JSONObject jsonData = jsonObject.getJSONObject("Data");
                JSONObject jsonNaverObject = new JSONObject(jsonData.getString("response"));

                String STR_Email    = jsonNaverObject.getString("email");
                String STR_Id       = jsonNaverObject.getString("id");

                // Index 1 marks a Naver account. It is set before the sign-up so asyncResultData2
                // can save it.
                STR_LoginInfo = getResources().getStringArray(R.array.array_login_info)[1];

                String RegID = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");

                // The Naver ID becomes ExternalID with type "naver". The request goes to the
                // Function_join_naver path, and its reply is handled by asyncResultData3 like the
                // Google route.
                ConnectDataLogin(getString(R.string.Function_join_naver), STR_Id, "naver", STR_Email, Language.getLanguage(this), getString(R.string.device_type), RegID);
            }
            catch (JSONException e) {
                Log.d("nh", "JSONException : " + e.toString());
                networkNaverUserInfo.setNetworkErrorCode(-1);
            }
        }
    }
}
