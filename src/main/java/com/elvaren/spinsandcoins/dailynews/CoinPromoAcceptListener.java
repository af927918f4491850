/*
 * Handles the accept button of an active coin promotion's dialog. It opens a promotion deep link
 * built from the campaign of the CoinPromoClickListener that created it, then closes the dialog
 * and the hosting activity.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CoinPromoAcceptListener implements View.OnClickListener {

    public final CoinPromoClickListener promo;
    public final Dialog dialog;

    public CoinPromoAcceptListener(CoinPromoClickListener promoClickListener,
                                   Dialog dialog) {
        this.promo = promoClickListener;
        this.dialog = dialog;
    }

    public static StringBuilder startBuilder(String url) {
        return new StringBuilder().append(url);
    }

    @Override
    public void onClick(View view) {
        // With campaign "abc" this yields the fixed prefix followed by
        // "&campaign=abc&media_source=FB_PAGE".
        StringBuilder builder = startBuilder("coinmaster://promotions?af_deeplink=true").append("&").append("campaign=").append(promo.campaign).append("&media_source=FB_PAGE");

        if (CoinActivity.interstitialAd != null){
            CoinActivity.interstitialAd.destroy();
        }

        Intent installer = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        installer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The adapter's context must be an Activity, because it is cast for finish() two lines on;
        // it is finished only after the link has been started and the dialog dismissed.
        promo.adapter.context.startActivity(installer);
        dialog.dismiss();
        ((Activity) promo.adapter.context).finish();
    }

}
