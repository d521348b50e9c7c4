// Stand-in for Google Play services' analytics Tracker (com.google.android.gms.analytics.Tracker):
// Google's analytics service cannot be reached here. The tracker keeps the screen name it is given
// and send() only writes the hit to the log; nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String STR_ScreenName = null;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        STR_ScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.d("GoogleAnalytics", "not sent (no analytics service) screen : " + STR_ScreenName + ", hit : " + params);
    }
}
