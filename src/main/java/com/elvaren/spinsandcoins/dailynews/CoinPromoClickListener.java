/*
 * Decides what tapping a coin promotion does, based on a saved installed flag and the promotion's
 * status. Without the flag it only shows a toast. An "active" status opens a dialog whose accept
 * and decline buttons get CoinPromoAcceptListener and CoinPromoDeclineListener, each given this
 * listener and the dialog. Any other status opens the promotion deep link at once. The adapter,
 * status and campaign are fixed at construction, and the accept listener reads them back from this
 * object.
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

public class CoinPromoClickListener implements View.OnClickListener{

    public final CoinActivity.CoinAdapter adapter;
    public final String status;
    public final String campaign;

    public CoinPromoClickListener(CoinActivity.CoinAdapter adapter,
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
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog);
            dialog.show();
            LinearLayout decline = dialog
                    .findViewById(R.id.declineButton);
            LinearLayout accept = dialog
                    .findViewById(R.id.acceptButton);
            accept.setOnClickListener(new CoinPromoAcceptListener(this, dialog));
            decline.setOnClickListener(new CoinPromoDeclineListener(this, dialog));
            return;
        } else {
            // Same steps as the accept listener but without a dialog: destroy the shared
            // interstitial ad, open the link as a new task, then finish the activity.
            if (CoinActivity.interstitialAd != null) {
                CoinActivity.interstitialAd.destroy();
            }
            StringBuilder builder = startBuilder(
                    "coinmaster://promotions?af_deeplink=true").append("&")
                    .append("campaign=").append(campaign).append("&media_source=FB_PAGE");
            Intent installer = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.valueOf(builder)));
            installer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(installer);
            ((Activity) adapter.context).finish();
            return;
        }
    }

    public static StringBuilder startBuilder(String url) {
        return new StringBuilder().append(url);
    }
}
