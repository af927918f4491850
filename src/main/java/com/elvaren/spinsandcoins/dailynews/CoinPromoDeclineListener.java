/*
 * Closes the coin promotion dialog when its decline button is tapped; the promotion listener
 * passed in is not kept, only the dialog.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.app.Dialog;
import android.view.View;

class CoinPromoDeclineListener implements View.OnClickListener {

    public final Dialog dialog;

    public CoinPromoDeclineListener(CoinPromoClickListener promoClickListener,
                                    Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
