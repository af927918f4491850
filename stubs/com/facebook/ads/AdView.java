// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner slot; loadAd reports no fill. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails with no fill, unlike the SDK.
     */
    public void loadAd() {
        AdError.noFill(listener, this);
    }
}
