// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad network here.
package com.facebook.ads;

import android.content.Context;

/** loadAd reports no fill, so there is never an ad to show. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always no fill here, unlike the SDK.
     */
    public void loadAd() {
        AdError.noFill(listener, this);
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
