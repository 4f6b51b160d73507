/*
 * Background job that posts the campaign id and the user id with HttpUtils.post and reads the JSON
 * reply. A positive status counts as joined: it shows a toast, may set StepSensor's count to 0,
 * and posts JoinSuccessRunnable to the main thread. An empty reply or a parse error only shows a
 * toast. After the reply is handled, the loading dialog that JoinClickListener opened is dismissed
 * and cleared.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

class JoinMarketRunnable implements Runnable {

    final JoinClickListener parent;

    JoinMarketRunnable(JoinClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("marketid", parent.bean.marketID));
        pairs.add(new BasicNameValuePair("uid", parent.adapter.activity.userId));

        String value = HttpUtils.post("http://www.charity-steps.example/m.php/marketingtask/joinmarketing", pairs);
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String statusString = jsonObject.getString("status");
                // status must be a numeric string; a missing key or a non-number lands in the
                // catch and shows the failure toast, while a status of 0 or less shows nothing.
                int status = Integer.parseInt(statusString);
                if (status > 0) {
                    AppUtils.showToast("参加成功");

                    // unfinishedCount is the size of RunListAdapter's set of going-on and upcoming
                    // campaigns; when it is below 2 (for example 1), the step count is set to 0
                    // after joining.
                    if (parent.adapter.activity.unfinishedCount < 2) {
                        StepSensor.setStepCount(0);
                    }

                    AppUtils.runOnMainThread(new JoinSuccessRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast("参加失败");
            }
        } else {
            AppUtils.showToast("网络错误");
        }
        // Setting the field to null after dismissing leaves no old dialog reference on the
        // activity for the next join.
        parent.adapter.activity.loadingDialog.dismiss();
        parent.adapter.activity.loadingDialog = null;
    }
}
