// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad network here.
package com.facebook.ads;

import android.content.Context;

/** loadAd reports no fill. */
public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always no fill here, unlike the SDK.
     */
    public void loadAd() {
        AdError.noFill(listener, this);
    }

    public void destroy() {
        listener = null;
    }
}
