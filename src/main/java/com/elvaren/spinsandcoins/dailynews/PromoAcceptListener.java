/*
 * Spin counterpart of the coin accept handler. On a tap it builds the promotion deep link from the
 * SpinPromoClickListener's campaign, destroys SpinActivity's shared interstitial ad if present,
 * opens the link as a new task, dismisses the dialog and finishes the hosting activity.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PromoAcceptListener implements View.OnClickListener {

    public final SpinPromoClickListener promo;
    public final Dialog dialog;

    public PromoAcceptListener(SpinPromoClickListener promoClickListener,
                               Dialog dialog) {
        this.promo = promoClickListener;
        this.dialog = dialog;
    }

    public static StringBuilder startBuilder(String url) {
        return new StringBuilder().append(url);
    }

    @Override
    public void onClick(View view) {
        // For campaign "abc" this gives the fixed prefix plus
        // "&campaign=abc&media_source=FB_PAGE".
        StringBuilder builder = startBuilder("coinmaster://promotions?af_deeplink=true").append("&").append("campaign=").append(promo.campaign).append("&media_source=FB_PAGE");

        if (SpinActivity.interstitialAd != null) {
            SpinActivity.interstitialAd.destroy();
        }

        Intent installer = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        installer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The link is started from the adapter's context, which the cast below requires to be an
        // Activity.
        promo.adapter.context.startActivity(installer);
        dialog.dismiss();
        ((Activity) promo.adapter.context).finish();
    }
}
