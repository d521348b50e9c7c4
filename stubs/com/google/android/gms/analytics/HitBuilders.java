// Stand-in for Google Play services' analytics HitBuilders (com.google.android.gms.analytics.HitBuilders):
// builds the parameter map of a screen-view hit; the Tracker stand-in never sends it anywhere.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
