/*
 * Posts a step donation for one market id and handles the reply. The form carries the user's phone
 * and id, the step count, a derived energy value and the market id. On a positive status the
 * sensor's count is lowered, a refresh is posted to the main thread and RunResultsActivity opens
 * with the same market id.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 向服务器提交捐赠的步数
 */
class DonateStepsRunnable implements Runnable {
    final int steps;
    final String marketId;
    final RunActActivity activity;

    DonateStepsRunnable(RunActActivity activity, int step, String marketId) {
        this.activity = activity;
        this.steps = step;
        this.marketId = marketId;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uname", activity.userInfo.phone));
        params.add(new BasicNameValuePair("stepnumber", steps + ""));

        // Energy is 55.0 times calcStepAmount(steps) times 0.001; a calcStepAmount of 1000 gives
        // 55.0, sent as "55.0".
        Double energy = 55.0 * activity.calcStepAmount(steps) * 0.001;
        params.add(new BasicNameValuePair("energy", energy + ""));
        params.add(new BasicNameValuePair("uid", activity.userInfo.userid));
        params.add(new BasicNameValuePair("marketid", marketId));

        String result = HttpUtils.post(activity.addOneUrl, params);
        Log.i("step", result + "");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Status arrives as a string; non-numeric text throws and lands in the catch,
                // which shows the reply-error toast. A status of zero or below does nothing but
                // close the wait dialog.
                int status = Integer.parseInt(jsonObject.getString("status"));
                if (status > 0) {

                    AppUtils.showToast("捐赠成功,继续走路可再次捐赠");
                    // With 5000 counted and 3000 donated, 2000 steps remain for the next donation.
                    StepSensor.setStepCount(StepSensor.stepCount - steps);
                    AppUtils.runOnMainThread(new DonateCallbackRunnable(this));
                    Intent intent = new Intent(activity, RunResultsActivity.class);
                    intent.putExtra("marketid", marketId);
                    activity.startActivity(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast("返回值错误");
            }

        } else {
            AppUtils.showToast("网络错误");
        }

        // Reached after success, a failed parse or an empty reply alike.
        activity.closeWaitDailog();
    }
}
