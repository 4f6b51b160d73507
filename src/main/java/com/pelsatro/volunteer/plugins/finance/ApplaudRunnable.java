/*
 * Sends the applaud request off the main thread and reads the reply's status field as the new
 * count. A positive count posts ApplaudSuccessRunnable to the main thread to show it, and the wait
 * dialog is closed afterwards.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ApplaudRunnable implements Runnable {
    final FinanceActivity activity;
    /**
     * Written here before the success runnable reads it.
     */
    int likeCount = 0;

    ApplaudRunnable(FinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = HttpUtils.post("http://www.orgsite.example/m.php/financialdisclosure/applaud/", new ArrayList<BasicNameValuePair>());
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json);
                String count = jObj.getString("status");
                // A non-numeric status throws and is caught below, so neither toast is shown.
                likeCount = Integer.parseInt(count);
                if (likeCount > 0) { // 点赞成功
                    AppUtils.runOnMainThread(new ApplaudSuccessRunnable(this));
                } else {
                    AppUtils.showToast("点赞失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.closeWaitDailog();
    }
}
