/*
 * Dismisses the spin promotion dialog on a decline tap; the constructor takes the creating
 * SpinPromoClickListener but stores only the dialog.
 */
package com.elvaren.spinsandcoins.dailynews;

import android.app.Dialog;
import android.view.View;

class PromoDeclineListener implements View.OnClickListener {

    public final Dialog dialog;

    public PromoDeclineListener(SpinPromoClickListener promoClickListener,
                                Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
