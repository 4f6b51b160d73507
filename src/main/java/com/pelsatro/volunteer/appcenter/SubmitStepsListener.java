/*
 * Handles the confirm button of the step dialog: reads the entered count, checks it against
 * StepSensor.stepCount and hands a valid amount with the market id to donateSteps.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 确定捐赠
 */
class SubmitStepsListener implements OnClickListener {
    final EditText input;
    final String marketId;
    final RunActActivity activity;

    SubmitStepsListener(RunActActivity activity, EditText input, String marketId) {
        this.activity = activity;
        this.input = input;
        this.marketId = marketId;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before validation, so it also closes when the entry is rejected.
        activity.stepDialog.dismiss();
        String data = input.getText().toString().trim();
        if (TextUtils.isEmpty(data)) {
            AppUtils.showToast("请输入捐赠步数");
        } else {
            int step;
            try {
                step = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                // More digits than an int holds: more steps than anyone has
                step = -1;
            }
            // Accepts 1 through stepCount: with 800 counted, 800 passes, while 0, -3 or 801 get
            // the not-enough-steps toast.
            if (step <= StepSensor.stepCount && step > 0) {
                activity.donateSteps(step, marketId);
            } else {
                AppUtils.showToast("步数不够,请重新输入");
            }
        }
    }
}
