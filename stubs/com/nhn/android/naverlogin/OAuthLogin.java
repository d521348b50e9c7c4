// Stand-in for Naver login's OAuthLogin (com.nhn.android.naverlogin.OAuthLogin):
// there is no Naver service here. startOauthLoginActivity() opens no login screen and reports failure
// to the handler (run(false)) with the error SERVICE_NOT_AVAILABLE recorded; no token is ever issued,
// so getAccessToken() answers null; logoutAndDeleteToken() clears the token store in the given
// context's preferences (where a login would keep its tokens), has no service to revoke them at,
// records the same error and returns false. getState() tells whether init() was called (NEED_INIT) or a login is needed.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.data.OAuthLoginState;

public class OAuthLogin {

    private static OAuthLogin instance = null;

    private String STR_ClientId = null;                                 // init() 으로 받은 클라이언트 아이디
    private OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;         // 마지막 에러

    private OAuthLogin() {
    }

    public static synchronized OAuthLogin getInstance() {
        if (instance == null) {
            instance = new OAuthLogin();
        }
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        STR_ClientId = clientId;
    }

    // 네이버 로그인 화면이 없으므로 바로 실패를 알림
    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        lastErrorCode = OAuthErrorCode.SERVICE_NOT_AVAILABLE;
        handler.run(false);
    }

    public String getAccessToken(Context context) {
        return null;
    }

    public OAuthLoginState getState(Context context) {
        return STR_ClientId == null ? OAuthLoginState.NEED_INIT : OAuthLoginState.NEED_LOGIN;
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorCode.getDesc();
    }

    // 이 기기의 토큰 저장소를 비우고, 토큰 폐기를 알릴 서비스가 없으므로 실패
    public boolean logoutAndDeleteToken(Context context) {
        context.getSharedPreferences("naver_oauth_login", Context.MODE_PRIVATE).edit().clear().commit();
        lastErrorCode = OAuthErrorCode.SERVICE_NOT_AVAILABLE;
        return false;
    }
}
