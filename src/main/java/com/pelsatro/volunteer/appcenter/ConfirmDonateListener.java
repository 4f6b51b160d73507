/*
 * Handles the confirm button of the donate dialog. It closes the dialog, reads the typed step
 * count, and passes it to RunActDetailActivity.donateSteps only when it lies between 1 and the
 * current StepSensor.stepCount. Any other input shows a toast instead.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelsatro.volunteer.util.AppUtils;

class ConfirmDonateListener implements View.OnClickListener {

    final RunActDetailActivity activity;
    final EditText input;

    ConfirmDonateListener(RunActDetailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before validation, so after a rejected entry the user has to open
        // the dialog again.
        activity.donateDialog.dismiss();
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            AppUtils.showToast("请输入捐赠步数");
        } else {
            int donate;
            try {
                donate = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // More digits than an int holds: more steps than anyone has
                donate = -1;
            }
            int quota = StepSensor.stepCount;
            // Example: with stepCount 500, an input of 500 is donated, while 501, 0 or -3 is
            // refused; input too long for an int becomes -1 and is refused as well.
            if (donate <= quota && donate > 0) {
                activity.donateSteps(donate);
            } else {
                AppUtils.showToast("步数不够,请重新输入");
            }
        }
    }
}
