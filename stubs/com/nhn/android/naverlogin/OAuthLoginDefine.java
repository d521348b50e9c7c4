// Stand-in for Naver login's OAuthLoginDefine (com.nhn.android.naverlogin.OAuthLoginDefine):
// only the developer-version switch the screens set; the OAuthLogin stand-in reaches no Naver server either way.
package com.nhn.android.naverlogin;

public class OAuthLoginDefine {

    public static boolean DEVELOPER_VERSION = false;
}
