// Stand-in for Google Play services' Google sign-in API (com.google.android.gms.auth.api.signin.GoogleSignInApi):
// no Google service can be reached here and Google's sign-in screen is not installed.
// getSignInIntent() makes the Intent for that screen (action ACTION_SIGN_IN); a test plays the screen
// and hands back an Intent carrying EXTRA_ACCOUNT_ID (and EXTRA_ACCOUNT_EMAIL) for a signed-in account.
// getSignInResultFromIntent() carries an account only when the returned Intent carries an id; a null
// Intent or one without an id is a failed result with a "sign-in cancelled" status (not signed in).
// Nothing stays signed in on the device here, so signOut() has nothing to clear.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN       = "com.google.android.gms.auth.api.signin.SIGN_IN";     // 구글 로그인 화면 Intent action
    public static final String EXTRA_ACCOUNT_ID     = "com.google.android.gms.auth.api.signin.ACCOUNT_ID";  // 로그인 화면 결과 : 계정 아이디
    public static final String EXTRA_ACCOUNT_EMAIL  = "com.google.android.gms.auth.api.signin.ACCOUNT_EMAIL"; // 로그인 화면 결과 : 계정 이메일

    public static final int STATUS_SUCCESS           = 0;
    public static final int STATUS_SIGN_IN_CANCELLED = 1;

    public GoogleSignInApi() {
    }

    // 구글 로그인 화면 Intent
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    // 로그인 화면이 돌려준 Intent 에 계정 아이디가 있을 때만 로그인 성공
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ACCOUNT_ID) == null) {
            return new GoogleSignInResult(new Status(STATUS_SIGN_IN_CANCELLED, "SIGN_IN_CANCELLED: not signed in"), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT_ID),
                data.getStringExtra(EXTRA_ACCOUNT_EMAIL));
        return new GoogleSignInResult(new Status(STATUS_SUCCESS, "SUCCESS"), account);
    }

    // 로그아웃 - 기기에 로그인 상태가 남지 않으므로 지울 것이 없음
    public void signOut(GoogleApiClient client) {
    }
}
