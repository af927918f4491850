/*
 * Decides what tapping a spin promotion does. If the saved installed flag in MainActivity.prefs is
 * false it only shows a toast. A status of exactly "active" shows a dialog and wires its accept
 * and decline buttons to PromoAcceptListener and PromoDeclineListener, which receive this listener
 * and the dialog. Any other status destroys SpinActivity's interstitial ad, opens the promotion
 * deep link directly and finishes the activity.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

public class SpinPromoClickListener implements View.OnClickListener {

    public final SpinActivity.SpinAdapter adapter;
    public final String status;
    public final String campaign;

    public SpinPromoClickListener(SpinActivity.SpinAdapter adapter,
                                  String status, String campaign) {
        this.adapter = adapter;
        this.status = status;
        this.campaign = campaign;
    }

    @Override
    public void onClick(View view) {
        if (!MainActivity.prefs.isInstalled()) {
            MainActivity.prefs.showToast("You are Not Eligible...");
        } else if (status.equals("active")) {
            final Dialog dialog = new Dialog(adapter.context);
            // Replaces the window's default background with a transparent one, so only the
            // layout's content is drawn.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog);
            // The dialog is shown before the buttons are looked up; both ids must exist in
            // R.layout.dialog or the lookups return null.
            dialog.show();
            LinearLayout decline = dialog
                    .findViewById(R.id.declineButton);
            LinearLayout accept = dialog
                    .findViewById(R.id.acceptButton);
            accept.setOnClickListener(new PromoAcceptListener(this, dialog));
            decline.setOnClickListener(new PromoDeclineListener(this, dialog));
            return;
        } else {
            if (SpinActivity.interstitialAd != null) {
                SpinActivity.interstitialAd.destroy();
            }
            // Example: campaign "abc" gives the prefix followed by
            // "&campaign=abc&media_source=FB_PAGE".
            StringBuilder builder = startBuilder(
                    "coinmaster://promotions?af_deeplink=true").append("&")
                    .append("campaign=").append(campaign)
                    .append("&media_source=FB_PAGE");
            Intent installer = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.valueOf(builder)));
            installer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // adapter.context must be an Activity, because it is cast for finish() right after.
            adapter.context.startActivity(installer);
            ((Activity) adapter.context).finish();
            return;
        }
    }

    public static StringBuilder startBuilder(String url) {
        return new StringBuilder().append(url);
    }
}
