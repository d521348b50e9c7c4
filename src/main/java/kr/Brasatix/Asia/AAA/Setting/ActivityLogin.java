package kr.Brasatix.Asia.AAA.Setting;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import kr.Brasatix.Asia.AAA.Library.AlertListener;
import kr.Brasatix.Asia.AAA.Library.AsyncThread;
import kr.Brasatix.Asia.AAA.Library.CustomAlertDialog;
import kr.Brasatix.Asia.AAA.Library.CustomProgress;
import kr.Brasatix.Asia.AAA.Library.Language;
import kr.Brasatix.Asia.AAA.Library.Listener;
import kr.Brasatix.Asia.AAA.Library.NetworkError;
import kr.Brasatix.Asia.AAA.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends BaseActivity {

    private static final int    OUR_REQUEST_CODE        = 49404;
    private static final int    SIGN_IN_CODE            = 0;
    private static final int    RC_SIGN_IN              = 9001;
    private static Context mContext = null;
    private static OAuthLogin mOAuthLoginInstance = null;

    private static String STR_Naver_Authorization = null;
    public static OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            if (success) {
                String accessToken = mOAuthLoginInstance.getAccessToken(mContext);

                String state = mOAuthLoginInstance.getState(mContext).toString();
                STR_Naver_Authorization = accessToken;
                ((ActivityLogin) mContext).ConnectNaverData(STR_Naver_Authorization);
                Log.d("nh", "naver login success, state : " + state );
            } else {
                String errorCode =
                        mOAuthLoginInstance.getLastErrorCode(mContext).getCode();
                String errorDesc = mOAuthLoginInstance.getLastErrorDesc(mContext);
                Log.d("nh", "naver error : " + errorCode + ", desc :" + errorDesc);
            }
        }
    };

    private CustomProgress customProgress          = null;

    private SignInButton btnLoginGoogle             = null;                             // 구글 로그인 버튼
    private LoginGooglePlus loginGooglePlus         = null;                             // 구글 로그인(구글 SDK) 관련 클래스
    private ConnectionResult mConnectionResult      = null;                             // 로그인 실패시 에러처리 (구글 SDK)

    private TextView btnMembershipEmail             = null;
    private TextView btnFindPassword                = null;
    private Button btnLoginEmail                    = null;                             // 이메일 계정 로그인 버튼
    private FrameLayout btnLoginNaver               = null;
    private EditText edtLoginEmail                  = null;                             // 이메일 계정 입력창 (이메일 계정 로그인에서 사용)
    private EditText edtLoginPassword               = null;                             // 패스워드 입력창 (이메일 계정 로그인에서 사용)

    private SharedPreferences pref                  = null;                             // 공용적으로 사용하는 저장 데이터클래스

    private GCMManager gcmMng                       = null;

    private CustomAlertDialog AlertDialog           = null;                             // 사용자 정의 커스텀 메세지 팝업
    private Listener listener                       = null;                             // 사용자 정의 이벤트 리스너

    private NetworkError networkLogin               = null;                             // 통신 에러 클래스(소셜계정)
    private NetworkError networkEmail               = null;                             // 통신 에러 클래스(이메일 계정)
    private NetworkError networkNaverUserInfo       = null;                             // 통신 에러 클래스(네이버 사용자 정보)
    private NetworkError networkMe                  = null;                             // 통신 에러 클래스(사용자 정보)

    private AsyncThread asyncMeThread               = null;                             // 비동기 Thread 클래스(사용자 정보 데이터 처리)
    private AsyncThread asyncLoginThread            = null;                             // 비동기 Thread 클래스(소셜계정 데이터 처리)
    private AsyncThread asyncEmailThread            = null;                             // 비동기 Thread 클래스(이메일 계정 데이터 처리)
    private AsyncThread asyncNaverUserInfoThread    = null;                             // 비동기 Thread 클래스(네이버 사용자 정보)

    private String STR_Url                          = null;                             // 소셜계정 로그인 사용 (에러 발생시 재처리 프로세스를 위한 데이터 저장장)
    private String STR_ExternalEMail                = null;                             // ExternalEMail 사용

    private String STR_ExternalID                   = null;                             // ExternalID 사용
    private String STR_ExternalType                 = null;                             // ExternalType 사용
    private String STR_CountryType                  = null;                             // CountryType 사용
    private String STR_DeviceType                   = null;                             // DeviceType 사용
    private String STR_RegID                        = null;                             // RegID 사용

    private String STR_Email                        = null;                             // 이메일계정 로그인 (이메일 계정 주소)
    private String STR_PassWord                     = null;                             // 이메일계정 로그인 (이메일 계정 패스워드)

    private String STR_LoginInfo                    = null;                             // 자동 로그인 정보

    // 로그인 / 회원가입 / 패스워드 찾기 버튼 클릭 리스너
    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // 이메일 계정 (PASSWORD) 로그인
                case R.id.btnLoginEmail:

                    String STR_LoginEmail = edtLoginEmail.getText().toString();             // 이메일 계정 아이디(이메일 주소)
                    String STR_LoginPassword = edtLoginPassword.getText().toString();       // 이메일 계정 패스워드

                    String[] LoginInfo = getResources().getStringArray(R.array.array_login_info);
                    STR_LoginInfo = LoginInfo[0];                                           // 자동 로그인 (이메일 계정 로그인 정보 초기화)

                    String RegID = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");         // 구글 푸시를 위화 구글 푸시 디바이스 아이디를 Preference 에서 호출 한다.

                    if(STR_LoginEmail.length() < 1) {
                        AlertDialog = new CustomAlertDialog(ActivityLogin.this,
                                getString(R.string.txt_custom_alert_title),
                                getString(R.string.txt_custom_alert_contents_email_null),
                                getString(R.string.btn_custom_alert_ok));

                        AlertDialog.setClickEventListener(AlertListener.mOKClickListener(ActivityLogin.this, AlertDialog));
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) {
                            AlertDialog.show();
                        }
                    } else if(!checkEmail(STR_LoginEmail)) {
                        AlertDialog = new CustomAlertDialog(ActivityLogin.this,
                                getString(R.string.txt_custom_alert_title),
                                getString(R.string.txt_custom_alert_contents_not_email_form),
                                getString(R.string.btn_custom_alert_ok),
                                listener.mOKClickListener);

                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) {
                            AlertDialog.show();
                        }
                    } else if(STR_LoginPassword.length() < 1) {
                        AlertDialog = new CustomAlertDialog(ActivityLogin.this,
                                getString(R.string.txt_custom_alert_title),
                                getString(R.string.txt_custom_alert_empty_password),
                                getString(R.string.btn_custom_alert_ok));

                        AlertDialog.setClickEventListener(AlertListener.mOKClickListener(ActivityLogin.this, AlertDialog));
                        listener.setCustomAlert(AlertDialog);
                        if(!AlertDialog.isShowing()) {
                            AlertDialog.show();
                        }

                    } else {
                        ConnectEmailData(STR_LoginEmail.trim(), STR_LoginPassword,
                                Language.getLanguage(ActivityLogin.this),
                                getString(R.string.device_type), RegID);
                    }
                    break;
                case R.id.btnLoginNaver:
                    mOAuthLoginInstance.startOauthLoginActivity(ActivityLogin.this, mOAuthLoginHandler);
                    break;
                case R.id.btnLoginGoogle:
                    // 구글 로그인 클릭
                    loginGooglePlus.setLogin(ActivityLogin.this);
                    break;
                case R.id.btnMembershipEmail:

                    Intent userAgreeIntent = new Intent(ActivityLogin.this, ActivityUserAgree.class);
                    userAgreeIntent.putExtra("type", 1003);                           // Type 1003 일경우 이메일 계정 회원 가입 약관 보기
                    startActivityForResult(userAgreeIntent, 1000);
                    break;

                case R.id.btnFindPassword:
                    Intent findPasswordIntent = new Intent(ActivityLogin.this, ActivityFindPassword.class);
                    startActivity(findPasswordIntent);

                    break;

            }
        }
    };

    // 구글 로그인 리스너 설정 (구글 SDK)
    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks(){
        @Override
        public void onConnected(Bundle bundle) {

        }

        @Override
        public void onConnectionSuspended(int i) {

        }
    };

    // 구글 로그인 에러 리스너 설정 (구글 SDK)
    GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener(){
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

            mConnectionResult = connectionResult;

            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(ActivityLogin.this, OUR_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                int errorCode = connectionResult.getErrorCode();
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, ActivityLogin.this, SIGN_IN_CODE);
                dialog.show();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        LinearLayout layoutLoginEmail = findViewById(R.id.layoutLoginEmail);
        LinearLayout layoutMembership = findViewById(R.id.layoutMembership);
        btnLoginEmail           = findViewById(R.id.btnLoginEmail);
        btnMembershipEmail      = findViewById(R.id.btnMembershipEmail);
        btnFindPassword         = findViewById(R.id.btnFindPassword);
        edtLoginEmail           = findViewById(R.id.edtLoginEmail);
        edtLoginPassword        = findViewById(R.id.edtLoginPassword);
        customProgress          = new CustomProgress(this);

        pref = getSharedPreferences(getString(R.string.SHARED_PREFERENCES_SETTING), MODE_PRIVATE);

        // 국가 설정이 한국 혹은 대한민국 일 경우
        // 구글 로그인 사용하지 않고, 네이버 로그인 / 회원가입을 사용 할 수 있게 설정
        // 대신 회원가입 메뉴가 화면 가운데로 위치 하게 설정
        if(Language.getLanguage(this).toUpperCase().equals("KO") ||
                Language.getLanguage(this).toUpperCase().equals("KO_KR")) {
            btnLoginNaver = findViewById(R.id.btnLoginNaver);
            btnLoginNaver.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams membershipParams = (RelativeLayout.LayoutParams) layoutMembership.getLayoutParams();
            membershipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutMembership.setLayoutParams(membershipParams);

            // 초기화 (OAuthLogin Android SDK 인스턴스 실행) 설치 및 사용자 등록/관리, 콜백 url 등 초기 설정 담당
            OAuthLoginDefine.DEVELOPER_VERSION = true;
            mContext = this;
            mOAuthLoginInstance = OAuthLogin.getInstance();
            mOAuthLoginInstance.init(ActivityLogin.this
                    , getString(R.string.OAUTH_CLIENT_ID)
                    , getString(R.string.OAUTH_CLIENT_SECRET)
                    , getString(R.string.OAUTH_CLIENT_NAME)
            );

            gcmMng = new GCMManager(this, getString(R.string.google_cloud_message_key), GCMMngListener);

            if (gcmMng.getRegistrationId().isEmpty()) {
                gcmMng.start();
            }

            btnLoginNaver.setOnClickListener(mClickListener);
        }
        else {

            // 중국(ZH_CN) 로케일은 이메일 계정 로그인만 사용
            if (Locale.getDefault().toString().toUpperCase().equals("ZH_CN")) {
                layoutLoginEmail.setVisibility(View.VISIBLE);
                btnFindPassword.setVisibility(View.VISIBLE);

            }else if(Language.getLanguage(this).toUpperCase().equals("ZH")) {
                layoutLoginEmail.setVisibility(View.VISIBLE);
                btnFindPassword.setVisibility(View.VISIBLE);

                // 구글 로그인 버튼 참조 얻기
                btnLoginGoogle = findViewById(R.id.btnLoginGoogle);
                btnLoginGoogle.setVisibility(View.VISIBLE);

                onGoogleLoginConnected(mConnectionCallbacks, mConnectionFailedListener, mConnectionResult);

                // 구글 로그인 클래스 초기화 및 구글 로그인 SDK 빌드
                // 구글 로그인 클릭 이벤트는 다음에 추가함
                loginGooglePlus = getLoginGooglePlus();

                gcmMng = new GCMManager(this, getString(R.string.google_cloud_message_key), GCMMngListener);

                if (gcmMng.getRegistrationId().isEmpty()) {
                    gcmMng.start();
                }

                // 구글 로그인 클릭 이벤트 추가
                btnLoginGoogle.setSize(SignInButton.SIZE_WIDE);
                btnLoginGoogle.setOnClickListener(mClickListener);
            }
            else{

                // 구글 로그인 버튼 참조 얻기
                btnLoginGoogle = findViewById(R.id.btnLoginGoogle);
                btnLoginGoogle.setVisibility(View.VISIBLE);

                // 회원가입 메뉴 중앙에 정렬
                RelativeLayout.LayoutParams membershipParams = (RelativeLayout.LayoutParams) layoutMembership.getLayoutParams();
                membershipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutMembership.setLayoutParams(membershipParams);

                onGoogleLoginConnected(mConnectionCallbacks, mConnectionFailedListener, mConnectionResult);

                // 구글 로그인 클래스 초기화 및 구글 로그인 SDK 빌드
                // 구글 로그인 클릭 이벤트는 다음에 추가함
                loginGooglePlus = getLoginGooglePlus();

                gcmMng = new GCMManager(this, getString(R.string.google_cloud_message_key), GCMMngListener);
                if (gcmMng.getRegistrationId().isEmpty()) {
                    gcmMng.start();
                }

                // 구글 로그인 클릭 이벤트 추가
                btnLoginGoogle.setSize(SignInButton.SIZE_WIDE);
                btnLoginGoogle.setOnClickListener(mClickListener);
            }
        }

        setActivityTitle(getString(R.string.activity_title_login));

        // 사용자 정의 이벤트 리스너 초기화
        listener = new Listener(this);
        networkLogin = new NetworkError(this);
        networkEmail = new NetworkError(this);
        networkMe = new NetworkError(this);
        networkNaverUserInfo = new NetworkError(this);

        networkLogin.setNextReconnectListener(nextListener);
        networkEmail.setNextReconnectListener(nextListener2);
        networkMe.setNextReconnectListener(nextListener3);
        networkNaverUserInfo.setNextReconnectListener(nextListener4);

        btnMembershipEmail.setOnClickListener(mClickListener);
        btnLoginEmail.setOnClickListener(mClickListener);
        btnFindPassword.setOnClickListener(mClickListener);
    }

    // GCM 리스너 정의
    GCMManager.GCMManagerListener GCMMngListener = new GCMManager.GCMManagerListener() {

        @Override
        public void onError(int errCode, String errMsg) {

            SharedPreferences.Editor prefEdit = pref.edit();
            prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");                // 구글 Push Notification ID 없음으로 저장, (ON) 상태 등록
            prefEdit.putBoolean(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_STATE), true);
            prefEdit.commit();

            Log.d("nh", "onError");
        }

        @Override
        public void onAsyncPreExecute() {

        }

        @Override
        public boolean doInBackground(String param) {
            return false;

        }

        @Override
        public void onSucceed(String RegisteredID, boolean isRanAsyncThread) {

            // 구글 푸시 서비스는 2 번의 단계를 거쳐 동작한다.
            // (착신서버)수신 단말이 수신할 수 있는 상태인지를 체크하고
            // (발신서버)어떤 내용을 어떤 단말로 발신할 것인지를 서버에서 서버로 전송한다.
            // 단말과 구글 착신 서버간 통신에는 RegisteredID 가 사용됨
            // 해당 RegisteredID를 Preference 에 저장한다.
            Log.d("nh", "regid : " + RegisteredID);

            SharedPreferences.Editor prefEdit = pref.edit();
            prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), RegisteredID);                // 구글 Push Notification ID Key 값 저장 (ON) 상태 등록
            prefEdit.putBoolean(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_STATE), true);
            prefEdit.commit();

        }
    };

    // SET ActivityTitle / Actionbar Menu Design / Actionbar Font or Color Change.
    public void setActivityTitle(String Title) {

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        View actionBar                      = getLayoutInflater().inflate(R.layout.actionbar_title, null);
        TextView txtActionbarTitle          = actionBar.findViewById(R.id.txtActionbarTitle);
        LinearLayout btnActionbarHome       = actionBar.findViewById(R.id.btnActionbarHome);
        View btnActionbarHome01             = actionBar.findViewById(R.id.btnActionbarHome01);

        txtActionbarTitle.setText(Title);
        btnActionbarHome.setVisibility(View.VISIBLE);
        btnActionbarHome01.setBackgroundResource(R.mipmap.top_icon_back);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        txtActionbarTitle.setTextColor(Color.WHITE);
        BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_sub));
        getSupportActionBar().setBackgroundDrawable(background);
        getSupportActionBar().setCustomView(actionBar, params);

        Toolbar parent      = (Toolbar)actionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        btnActionbarHome01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && mContext == this) mContext = null;
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 이메일 계정 로그인 하기 위해서 입력 받은
    // 이메일 계정이 Email Form 이 맞는지 확인 처리
    // 이메일 계정 형식이 맞으면 true 아니면 false
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private boolean checkEmail(String email) {
        return Pattern.matches("[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+", email.trim());
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // onActivityResult 화면 전환 및 화면 이동시 데이터 전달 이벤트 처리
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode : 보내고 받는 액티비티 구분 식별 분동
        // resultCode : 받아주는 액티비티에서 결과를 정의
        // data : resultCode 결과에따른 데이터를 추가적으로 받는다.

        if(requestCode == OUR_REQUEST_CODE && !loginGooglePlus.mGoogleApiClient().isConnected()) {
            loginGooglePlus.mGoogleApiClient().connect();
        }

        switch (resultCode) {
            case 200:       // 사용자 이용 약관 보기 클래스(ActivityUserAgree)에서 (NAVER LOGIN) 선택한 경우
                mOAuthLoginInstance.startOauthLoginActivity(ActivityLogin.this, mOAuthLoginHandler);

                break;

            case 300:       // 사용자 이용 약관 보기 클래스(ActivityUserAgree)에서 (GOOGLE LOGIN) 선택한 경우
                loginGooglePlus.setLogin(this);
                break;
            case 400:       // 사용자 이용 약관 보기 클래스(ActivityUserAgree)에서 (회원가입 - 데이터 입력) 버튼 클릭한 경우
                Intent membershipIntent = new Intent(ActivityLogin.this, ActivityMembership.class);
                startActivity(membershipIntent);
                finish();
                break;

            default:
                break;
        }


        // google login 결과 처리
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    private void handleSignInResult(GoogleSignInResult result) {
        if( result != null)
        {
            Log.d("nh", "handleSignInResult:" + result.isSuccess());
            if (result.isSuccess()) {
                // Signed in successfully, log in to the server with the Google account.
                GoogleSignInAccount acct = result.getSignInAccount();
                Log.d("nh", "isSuccess : " + acct.getId() + " getEmail : " + acct.getEmail());

                String[] LoginInfo = getResources().getStringArray(R.array.array_login_info);
                STR_LoginInfo = LoginInfo[2];                                               // 자동 로그인 (구글 계정 로그인 정보)

                Log.d("nh", "loginGooglePlus : " + loginGooglePlus.mGoogleApiClient().isConnecting());

                setGoogleApiClient(loginGooglePlus.mGoogleApiClient());

                String RegID = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");                // 구글 푸시를 위화 구글 푸시 디바이스 아이디를 Preference 에서 호출 한다.
                ConnectData(getString(R.string.Function_login_google), acct.getId(), "google", acct.getEmail(),
                        Language.getLanguage(this),
                        getString(R.string.device_type), RegID);                                // 구글 계정 로그인 액션 실행

            } else {
                Log.d("nh", "isFail");
                Log.d("nh", "getStatus : " + result.getStatus());
                Toast.makeText(getBaseContext(), R.string.txt_custom_alert_google_login_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // ConnectData
    // 소셜 계정 정보를 이용하여 서버에 로그인 요청하는 프로세스
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private void ConnectData(String url, String externalID,
                             String externalType, String externalEMail,
                             String countryType, String deviceType, String regID) {

        STR_Url = url;                                          // 소셜계정 로그인 사용 (에러 발생시 재처리 프로세스를 위한 데이터 저장장)
        STR_ExternalID = externalID;                            // ExternalID 사용
        STR_ExternalType = externalType;                        // ExternalType 사용
        STR_ExternalEMail = externalEMail;                      // ExternalEMail 사용
        STR_CountryType = countryType;                          // CountryType 사용
        STR_DeviceType = deviceType;                            // DeviceType 사용
        STR_RegID = regID;                                      // RegID 사용

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("ExternalID", externalID);
            jsonData.put("ExternalType", externalType);
            jsonData.put("Mail", externalEMail);
            jsonData.put("CountryType", countryType);
            jsonData.put("DeviceType", deviceType);
            jsonData.put("RegID", regID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        asyncLoginThread = new AsyncThread(this, url, jsonData, asyncExecuteListener);
        asyncLoginThread.execute();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // ConnectEmailData
    // 로그인 수행 성공 혹은 실패시 진행
    // 이메일 계정으로 회원가입된 계정이 서버와 통신하여 해당 아이디 사용 가능 여부를 확인
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private void ConnectEmailData(String email, String passWord,
                                  String countryType, String deviceType, String regID) {

        STR_Email = email;                                      // 이메일계정 로그인 (이메일 계정 주소)
        STR_PassWord = passWord;                                // 이메일계정 로그인 (이메일 계정 패스워드)
        STR_CountryType = countryType;                          // CountryType 사용
        STR_DeviceType = deviceType;                            // DeviceType 사용
        STR_RegID = regID;                                      // RegID 사용

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("Mail", email);
            jsonData.put("PassWord", passWord);
            jsonData.put("CountryType", countryType);
            jsonData.put("DeviceType", deviceType);
            jsonData.put("RegID", regID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        asyncEmailThread = new AsyncThread(this, getString(R.string.Function_login_email), jsonData, asyncExecuteListener2);
        asyncEmailThread.execute();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // ConnectMeData
    // 로그인 수행 성공 혹은 실패시 진행
    // 획득한 TOKEN 을 이용하여 사용자 정보를 받아오는 프로세스
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private void ConnectMeData() {

        JSONObject jsonData = new JSONObject();
        asyncMeThread = new AsyncThread(this, getString(R.string.Function_me), jsonData, asyncExecuteListener3, "GET");
        asyncMeThread.execute();
    }

    /**
     * 네이버 사용자 정보 받아오기
     * @param STR_Naver_Authorization 네이버 access token
     */
    public void ConnectNaverData(String STR_Naver_Authorization) {

        JSONObject jsonObject = new JSONObject();

        asyncNaverUserInfoThread = new AsyncThread(mContext, "https://openapi.naver.com/v1/nid/me", jsonObject, asyncExecuteListener4, "GET", STR_Naver_Authorization);
        asyncNaverUserInfoThread.execute();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // asyncResultData
    // 소셜 계정 로그인 통신 결과 Response 값 확인하여
    // Response Code 가 200일경우 획득한 TOKEN 을 이용하여 사용자 정보를 받아오는 프로세스 호출 가능하게 설정
    //
    // 아닐경우 서버로부터 받아온 Error Message 정보를 커스텀 얼럿 메세지를 이용하여 사용자에게 알리는 프로세스
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private void asyncResultData() {

        if(asyncLoginThread != null) {
            Log.d("nh", "asyncResultData");
            try {
                JSONObject jsonObject = new JSONObject(asyncLoginThread.getThreadData());
                int INT_ResponseCode = jsonObject.getInt("ResponseCode");
                JSONObject jsonData = jsonObject.getJSONObject("Data");

                // 성공시 Data 클래스에 
                // access_token / token_type / expires_in 전달 현재는 (로컬 Preference 를 이용한 저장혀울)
                // 회원정보 수정 등 사용 가능성이 있음

                if(INT_ResponseCode == 200) {

                    String access_token = jsonData.getString("access_token");                         // 회원정보 수정 등 사용 가능성 있음
                    String token_type = jsonData.getString("token_type");                              // 회원정보 수정 등 사용 가능성 있음
                    String expires_in = jsonData.getString("expires_in");                             // 회원정보 수정 등 사용 가능성 있음

                    SharedPreferences.Editor prefEdit = pref.edit();
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), access_token);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), token_type);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), expires_in);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), STR_ExternalEMail);
                    prefEdit.commit();

                    ConnectMeData();                                        // 회원정보 수신시작!

                } else {
                    if(INT_ResponseCode == -1) {
                        networkLogin.setNetworkErrorCode(INT_ResponseCode);
                    } else {
                        int code = jsonData.getInt("code");
                        String message = jsonData.getString("message");

                        if(code == -500) {
                            AlertDialog = new CustomAlertDialog(this,
                                    getString(R.string.txt_custom_alert_title),
                                    getString(R.string.txt_custom_alert_contents_exception_error2),
                                    getString(R.string.btn_custom_alert_ok),
                                    listener.mOKClickListener);

                            listener.setCustomAlert(AlertDialog);
                            if(!AlertDialog.isShowing()) {
                                AlertDialog.show();
                            }
                        } else {
                            AlertDialog = new CustomAlertDialog(this,
                                    getString(R.string.txt_custom_alert_title),
                                    Html.fromHtml(message).toString(),
                                    getString(R.string.btn_custom_alert_ok),
                                    listener.mOKClickListener);

                            listener.setCustomAlert(AlertDialog);
                            if(!AlertDialog.isShowing()) {
                                AlertDialog.show();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.d("nh", "JSONException : " + e.toString());
                networkLogin.setNetworkErrorCode(-1);
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // asyncResultData2
    // 이메일 계정 로그인 통신 결과 Response 값 확인하여
    // Response Code 가 200일경우 획득한 TOKEN 을 이용하여 사용자 정보를 받아오는 프로세스 호출 가능하게 설정
    //
    // 아닐경우 서버로부터 받아온 Error Message 정보를 커스텀 얼럿 메세지를 이용하여 사용자에게 알리는 프로세스
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private void asyncResultData2() {

        if(asyncEmailThread != null) {
            Log.d("nh", "asyncResultData2");
            try {
                JSONObject jsonObject = new JSONObject(asyncEmailThread.getThreadData());
                int INT_ResponseCode = jsonObject.getInt("ResponseCode");
                JSONObject jsonData = jsonObject.getJSONObject("Data");

                // 성공시 Data 클래스에
                // access_token / token_type / expires_in 전달 현재는 (로컬 Preference 를 이용한 저장혀울)
                // 회원정보 수정 등 사용 가능성이 있음

                if(INT_ResponseCode == 200) {

                    String access_token = jsonData.getString("access_token");                         // 회원정보 수정 등 사용 가능성 있음
                    String token_type = jsonData.getString("token_type");                              // 회원정보 수정 등 사용 가능성 있음
                    String expires_in = jsonData.getString("expires_in");                             // 회원정보 수정 등 사용 가능성 있음

                    SharedPreferences.Editor prefEdit = pref.edit();
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_ACCESS_TOKEN), access_token);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_TOKEN_TYPE), token_type);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXPIRES_IN), expires_in);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), STR_Email);
                    prefEdit.commit();

                    ConnectMeData();                                        // 회원정보 수신시작!

                } else {
                    if(INT_ResponseCode == -1) {
                        networkEmail.setNetworkErrorCode(INT_ResponseCode);
                    } else {
                        int code = jsonData.getInt("code");
                        String message = jsonData.getString("message");

                        if(code == -500) {
                            AlertDialog = new CustomAlertDialog(this,
                                    getString(R.string.txt_custom_alert_title),
                                    getString(R.string.txt_custom_alert_contents_exception_error2),
                                    getString(R.string.btn_custom_alert_ok),
                                    listener.mOKClickListener);

                            listener.setCustomAlert(AlertDialog);
                            if(!AlertDialog.isShowing()) {
                                AlertDialog.show();
                            }
                        } else {
                            AlertDialog = new CustomAlertDialog(this,
                                    getString(R.string.txt_custom_alert_title),
                                    Html.fromHtml(message).toString(),
                                    getString(R.string.btn_custom_alert_ok),
                                    listener.mOKClickListener);

                            listener.setCustomAlert(AlertDialog);
                            if(!AlertDialog.isShowing()) {
                                AlertDialog.show();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.d("nh", "JSONException : " + e.toString());
                networkEmail.setNetworkErrorCode(-1);
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // asyncResultData3
    // 이용자 정보 얻기 통신 결과 Response 값 확인하여
    // Response Code 가 200일경우 사용자 정보를 저장하고 화면을 종료
    //
    // 아닐경우 서버로부터 받아온 Error Message 정보를 커스텀 얼럿 메세지를 이용하여 사용자에게 알리는 프로세스
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private void asyncResultData3() {

        if(asyncMeThread != null) {
            Log.d("nh", "asyncResultData3 asyncMeThread : " + asyncMeThread.getThreadData());
            try {
                JSONObject jsonObject = new JSONObject(asyncMeThread.getThreadData());
                int INT_ResponseCode = jsonObject.getInt("ResponseCode");

                JSONObject jsonData = jsonObject.getJSONObject("Data");

                if(INT_ResponseCode == 200) {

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

                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_POINT), Point);                   // 사용자 포인트 저장
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_CODE), UserCode);                 // 사용자 계정 코드 값 저장
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_PHONE_NUMBER), PhoneNumber);           // 사용자 전화번호 저장
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_IS_PHONE_NUMBER_AUTH), IsPhoneNumber_Auth);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_LOGIN_INFO), STR_LoginInfo);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_USER_EMAIL_ADDRESS), EMail);
                    prefEdit.putString(getString(R.string.SHARED_PREFERENCES_SETTING_EXTERNAL_TYPE), ExternalType);
                    prefEdit.commit();

                    finish();                                        // 로그인 완료, 화면 종료

                } else {
                    if(INT_ResponseCode == -1) {
                        networkMe.setNetworkErrorCode(INT_ResponseCode);
                    } else {
                        int code = jsonData.getInt("code");
                        String message = jsonData.getString("message");

                        if(code == -500) {
                            AlertDialog = new CustomAlertDialog(this,
                                    getString(R.string.txt_custom_alert_title),
                                    getString(R.string.txt_custom_alert_contents_exception_error2),
                                    getString(R.string.btn_custom_alert_ok),
                                    listener.mOKClickListener);

                            listener.setCustomAlert(AlertDialog);
                            if(!AlertDialog.isShowing()) {
                                AlertDialog.show();
                            }
                        } else {
                            AlertDialog = new CustomAlertDialog(this,
                                    getString(R.string.txt_custom_alert_title),
                                    Html.fromHtml(message).toString(),
                                    getString(R.string.btn_custom_alert_ok),
                                    listener.mOKClickListener);

                            listener.setCustomAlert(AlertDialog);
                            if(!AlertDialog.isShowing()) {
                                AlertDialog.show();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.d("nh", "JSONException : " + e.toString());
                networkMe.setNetworkErrorCode(-1);
            }
        }

    }

    private void asyncResultData4() {

        if (asyncNaverUserInfoThread != null) {
            Log.d("nh", "asyncResultData4 asyncNaverUserInfoThread : " + asyncNaverUserInfoThread.getThreadData());
            try {
                JSONObject jsonObject = new JSONObject(asyncNaverUserInfoThread.getThreadData());
                JSONObject jsonData = jsonObject.getJSONObject("Data");
                JSONObject jsonNaverObject = new JSONObject(jsonData.getString("response"));

                String STR_Email = jsonNaverObject.getString("email");
                String STR_Id = jsonNaverObject.getString("id");

                String[] LoginInfo = getResources().getStringArray(R.array.array_login_info);
                STR_LoginInfo = LoginInfo[1];                                               // 자동 로그인 (네이버 계정 로그인 정보)

                String RegID = pref.getString(getString(R.string.SHARED_PREFERENCES_SETTING_PUSH_REGID_SAVE), "Empty");                // 구글 푸시를 위화 구글 푸시 디바이스 아이디를 Preference 에서 호출 한다.

                ConnectData(getString(R.string.Function_login_naver), STR_Id, "naver", STR_Email,
                        Language.getLanguage(this),
                        getString(R.string.device_type), RegID);                                // 네이버 계정 로그인 액션 실행

            } catch (JSONException e) {
                Log.d("nh", "JSONException : " + e.toString());
                networkNaverUserInfo.setNetworkErrorCode(-1);
            }
        }

    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 사용자 정의 이벤트 설정 (소셜 계정 로그인 리스너)
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onNextDefinitionListener nextListener = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectData(STR_Url, STR_ExternalID, STR_ExternalType, STR_ExternalEMail,
                    STR_CountryType, STR_DeviceType, STR_RegID);                                // 소셜 계정 로그인 - 네트워크 오류 발생한 위치 다시 실행
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 사용자 정의 이벤트 설정 (이메일 계정 로그인 리스너)
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onNextDefinitionListener nextListener2 = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectEmailData(STR_Email, STR_PassWord,
                    STR_CountryType, STR_DeviceType, STR_RegID);                                    // 이메일 계정 로그인 - 네트워크 오류 발생한 위치 다시 실행
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 사용자 정의 이벤트 설정 (사용자 정보 얻기 리스너)
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onNextDefinitionListener nextListener3 = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectMeData();                                                                        // 이용자 정보 얻기 - 네트워크 오류 발생한 위치 다시 실행
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 사용자 정의 이벤트 설정 (네이버 사용자 정보 얻기 리스너)
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onNextDefinitionListener nextListener4 = new onNextDefinitionListener() {
        @Override
        public void setReconnectNextListener() {
            ConnectNaverData(STR_Naver_Authorization);                                              // 네이버 사용자 정보 얻기 - 네트워크 오류 발생한 위치 다시 실행
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // onAsyncExecuteListener Async 비동기 Thread 시작
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onAsyncExecuteListener asyncExecuteListener = new onAsyncExecuteListener() {

        @Override
        public void setOnAsyncExecuteListener() {

            asyncResultData();                                                                      // 소셜 계정 로그인 실행 결과 확인
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // onAsyncExecuteListener2 Async 비동기 Thread 시작
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onAsyncExecuteListener asyncExecuteListener2 = new onAsyncExecuteListener() {

        @Override
        public void setOnAsyncExecuteListener() {

            asyncResultData2();                                                                     // 이메일 계정 로그인 실행 결과 확인

        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // onAsyncExecuteListener3 Async 비동기 Thread 시작
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onAsyncExecuteListener asyncExecuteListener3 = new onAsyncExecuteListener() {

        @Override
        public void setOnAsyncExecuteListener() {

            asyncResultData3();                                                                     // 사용자 정보 받아오기 실행 결과 확인

        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // onAsyncExecuteListener4 Async 비동기 Thread 시작
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    onAsyncExecuteListener asyncExecuteListener4 = new onAsyncExecuteListener() {

        @Override
        public void setOnAsyncExecuteListener() {

            asyncResultData4();                                                                     // 네이버 사용자 정보 받아오기 실행 결과 확인

        }
    };

}
