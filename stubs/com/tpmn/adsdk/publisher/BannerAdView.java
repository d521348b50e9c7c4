// Stand-in for the TPMN ad SDK's BannerAdView (com.tpmn.adsdk.publisher.BannerAdView):
// no ad service here; a plain View (usable from a layout XML) that loads and shows nothing.
package com.tpmn.adsdk.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerAdView extends View {

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
