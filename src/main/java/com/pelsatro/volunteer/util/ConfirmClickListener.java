/*
 * Handles a confirm click for one of two owners. The constructor used sets exactly one of the two
 * fields, so a BaseDialog has onConfirm called while a ShareDialog is simply dismissed.
 */
package com.pelsatro.volunteer.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BaseDialog dialog;
    final ShareDialog shareDialog;

    ConfirmClickListener(BaseDialog dialog) {
        this.dialog = dialog;
        this.shareDialog = null;
    }

    ConfirmClickListener(ShareDialog dialog) {
        this.dialog = null;
        this.shareDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.onConfirm();
        } else {
            shareDialog.dismiss();
        }
    }
}
