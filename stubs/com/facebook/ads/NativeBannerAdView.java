// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /**
     * An empty view here; the SDK draws the ad.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
