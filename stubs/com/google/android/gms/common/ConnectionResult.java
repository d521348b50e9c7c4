// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common.ConnectionResult):
// a failed connection's error code. Nothing can resolve an error here (no Google service), so a result
// never has a resolution and startResolutionForResult() throws SendIntentException.
// The GoogleApiClient stand-in never fails a connection, so only a test makes one of these.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    private final int INT_ErrorCode;

    public ConnectionResult(int errorCode) {
        INT_ErrorCode = errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution: Google Play services are not available here");
    }

    public int getErrorCode() {
        return INT_ErrorCode;
    }
}
