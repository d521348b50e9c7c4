// Stand-in for Google Play services' Google Analytics (com.google.android.gms.analytics.GoogleAnalytics):
// Google's analytics service cannot be reached here, so nothing is ever sent. Activity start/stop
// reports are dropped, and trackers made here need no tracking id (their hits are only logged).
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance = null;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    // 화면 시작 보고 - 보낼 곳이 없으므로 아무것도 보내지 않음
    public void reportActivityStart(Activity activity) {
    }

    // 화면 종료 보고 - 보낼 곳이 없으므로 아무것도 보내지 않음
    public void reportActivityStop(Activity activity) {
    }

    public Tracker newTracker() {
        return new Tracker();
    }
}
