// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad network here.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** What every load gets here: no ad to fill the slot. */
    static void noFill(AdListener listener, Ad ad) {
        if (listener != null) {
            listener.onError(ad, new AdError("No fill"));
        }
    }
}
