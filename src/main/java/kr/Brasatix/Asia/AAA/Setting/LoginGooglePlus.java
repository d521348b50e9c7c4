package kr.Brasatix.Asia.AAA.Setting;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * 구글 로그인(구글 SDK) 관련 클래스.
 * BaseActivity.onGoogleLoginConnected 에서 만든 구글 클라이언트를 가지고, 구글 로그인 화면을 띄운다.
 * 로그인 결과는 화면의 onActivityResult (RC_SIGN_IN) 에서 처리한다.
 */
public class LoginGooglePlus {

    public static final int RC_SIGN_IN              = 9001;             // 구글 로그인 화면 요청 코드 (ActivityLogin / ActivityMembership 의 RC_SIGN_IN)

    private GoogleApiClient googleApiClient         = null;

    public LoginGooglePlus(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    public GoogleApiClient mGoogleApiClient() {
        return googleApiClient;
    }

    public boolean isConnected() {
        return googleApiClient.isConnected();
    }

    // 구글 로그인 화면 시작
    public void setLogin(Activity activity) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }
}
