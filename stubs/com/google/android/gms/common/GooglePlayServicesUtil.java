// Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common.GooglePlayServicesUtil):
// Google Play services are not available here, so the error dialog is a plain dialog saying so
// (with the error code); it offers nothing to install or update.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play 서비스를 사용할 수 없습니다. (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
