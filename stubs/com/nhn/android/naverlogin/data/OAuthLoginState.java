// Stand-in for Naver login's OAuthLoginState (com.nhn.android.naverlogin.data.OAuthLoginState):
// the state OAuthLogin.getState() reports; with no Naver service nobody is ever logged in here.
package com.nhn.android.naverlogin.data;

public enum OAuthLoginState {
    NEED_INIT,
    NEED_LOGIN
}
