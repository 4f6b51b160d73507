/*
 * Click handler that only dismisses the stepDialog of the RunActActivity it was built with.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭
 */
class DismissDialogListener implements OnClickListener {
    final RunActActivity activity;

    DismissDialogListener(RunActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stepDialog.dismiss();
    }
}
