/*
 * Click listener that dismisses the campaign detail's donate dialog and does nothing else.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

class DismissDonateDialogListener implements View.OnClickListener {

    final RunActDetailActivity activity;

    DismissDonateDialogListener(RunActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.donateDialog.dismiss();
    }
}
