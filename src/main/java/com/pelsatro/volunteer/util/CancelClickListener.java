/*
 * Dismisses the AlertDialog held by its BaseDialog when cancel is clicked, without calling
 * onConfirm.
 */
package com.pelsatro.volunteer.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    CancelClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.dismiss();
    }

}
