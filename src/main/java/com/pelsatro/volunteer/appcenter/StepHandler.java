package com.pelsatro.volunteer.appcenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelsatro.volunteer.R;

/**
 * Receives the messages posted by StepPollingThread and updates the run screen views.
 */
class StepHandler extends Handler {
    final RunActivity activity;

    StepHandler(RunActivity runActivity) {
        activity = runActivity;
    }

    // Messages 1-3 cycle the step animation frames, 5 refreshes the run statistics
    @Override
    public void handleMessage(Message message) {
        // Each case sets frame to the next message code, so the polling thread cycles the frames
        // 1, 2, 3, 1.
        switch (message.what) {
            case 1:
                activity.stepAnimView.setImageResource(R.drawable.step1);
                activity.frame = 2;
                return;
            case 2:
                activity.stepAnimView.setImageResource(R.drawable.step2);
                activity.frame = 3;
                return;
            case 3:
                activity.stepAnimView.setImageResource(R.drawable.step0);
                activity.frame = 1;
                return;
            case 5:
                activity.computeDistance();
                // Both values must be non-zero. Otherwise calories and speed are reset to 0 rather
                // than divided by a zero elapsedTime.
                if ((activity.elapsedTime != 0L) && (activity.distance != 0.0D)) {
                    // Example: rate 2 and distance 1500 give 2 * 1500 * 0.001 = 3.0.
                    RunActivity.calories = activity.rate * activity.distance * 0.001D;
                    // Example: distance 1500 over elapsedTime 300000 gives 1500 * 1000 / 300000 =
                    // 5.0.
                    activity.averageSpeed = activity.distance * 1000.0D / activity.elapsedTime;
                } else {
                    RunActivity.calories = 0.0D;
                    activity.averageSpeed = 0.0D;
                }
                activity.computeSteps();
                activity.stepView.setText(activity.steps + "");
                activity.distanceView.setText(activity.formatNumber(Double.valueOf(activity.distance / 1000.0D)));
                activity.calorieView.setText(activity.formatNumber(RunActivity.calories));
                // With no steps, the donate banner is hidden instead of updated.
                if (activity.steps > 0)
                    activity.linkView.setText("你当前有" + activity.steps + "步可以捐赠！点击进入即可捐赠！");
                else
                    activity.bottomLayout.setVisibility(View.GONE);
        }
    }
}
