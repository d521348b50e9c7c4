// Stand-in for Google Play services' Status (com.google.android.gms.common.api.Status):
// a status code and message, as the sign-in result's getStatus() returns it (the code only logs it).
package com.google.android.gms.common.api;

public class Status {

    private final int INT_StatusCode;
    private final String STR_StatusMessage;

    public Status(int statusCode, String statusMessage) {
        INT_StatusCode = statusCode;
        STR_StatusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + INT_StatusCode + ", statusMessage=" + STR_StatusMessage + "}";
    }
}
