// Stand-in for Naver login's OAuthLoginHandler (com.nhn.android.naverlogin.OAuthLoginHandler):
// the callback the OAuthLogin stand-in calls with the login's outcome (always false here: no Naver
// service). A plain class, so it can be made in a static field initialiser without a Looper.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {

    public abstract void run(boolean success);
}
