// Stand-in for Naver login's OAuthErrorCode (com.nhn.android.naverlogin.data.OAuthErrorCode):
// the last error the OAuthLogin stand-in recorded: none yet, or no Naver service available here.
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {

    NONE("none", ""),
    SERVICE_NOT_AVAILABLE("service_not_available", "네이버 로그인 서비스를 사용할 수 없습니다. (no Naver service is available here)");

    private final String STR_Code;
    private final String STR_Desc;

    OAuthErrorCode(String code, String desc) {
        STR_Code = code;
        STR_Desc = desc;
    }

    public String getCode() {
        return STR_Code;
    }

    public String getDesc() {
        return STR_Desc;
    }
}
