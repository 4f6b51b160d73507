/*
 * Submits one step donation for the current user and campaign. It posts the phone, step count,
 * derived energy, user id and campaign id to the activity's add URL, then reads status from the
 * JSON reply. On success it lowers the shared step count, refreshes the donate button on the main
 * thread and opens the results page; each outcome ends by closing the wait dialog.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

class DetailDonateStepsRunnable implements Runnable {
    final RunActDetailActivity activity;
    final int steps;

    DetailDonateStepsRunnable(RunActDetailActivity activity, int steps) {
        this.activity = activity;
        this.steps = steps;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

        pairs.add(new BasicNameValuePair("uname", activity.userInfo.phone));

        pairs.add(new BasicNameValuePair("stepnumber", steps + ""));

        // Energy is the activity's step amount times 55 and then times 0.001, so a step amount of
        // 2000.0 gives about 110.
        Double energy = activity.calcStepAmount(steps);
        energy = energy * 55;
        energy = energy * 0.001;
        pairs.add(new BasicNameValuePair("energy", energy + ""));

        pairs.add(new BasicNameValuePair("uid", activity.userInfo.userid));

        pairs.add(new BasicNameValuePair("marketid", activity.runActId));

        String value = HttpUtils.post(activity.addOneUrlDefault, pairs);

        Log.i("step", value + "");

        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String statusString = jsonObject.getString("status");
                // A missing or non-numeric status throws and is reported as 返回值错误; a zero or
                // negative status shows nothing.
                int status = Integer.parseInt(statusString);

                if (status > 0) {

                    AppUtils.showToast("捐赠成功,继续走路可再次捐赠");

                    // Subtracting instead of zeroing keeps any steps counted while the request
                    // ran: 5000 counted with 3000 donated leaves 2000.
                    StepSensor.setStepCount(StepSensor.stepCount - steps);

                    AppUtils.runOnMainThread(new DonateButtonRefresher(this));

                    Intent i = new Intent(activity, RunResultsActivity.class);
                    i.putExtra("marketid", activity.runActId);
                    activity.startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast("返回值错误");
            }
        } else {
            AppUtils.showToast("网络错误");
        }
        activity.closeWaitDailog();
    }
}
