/*
 * Performs two blocking loads for the current user and hands each result to the main thread. The
 * balance response is parsed into a YiBeiBean and shown by ShowYiBeiInfoTask. Coupons come from
 * fetchCoupons and feed InitWelfareAdapterTask. A failed balance load does not stop the coupon
 * load, and the wait dialog is closed after both.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.YiBeiBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class LoadYiBeiInfoTask implements Runnable {
    final TimeBankActivity activity;

    LoadYiBeiInfoTask(TimeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 得到当前登陆人的个人益贝信息

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userid", activity.userId));
        String url = "http://www.volunteer-service.example/m.php/Yibei/getyibeiinfobyperson/";
        String responseText = HttpUtils.post(url, params);
        if (!TextUtils.isEmpty(responseText)) {
            final YiBeiBean bean = JsonUtil.fromJson(responseText, YiBeiBean.class);
            if (bean != null) {
                AppUtils.runOnMainThread(new ShowYiBeiInfoTask(this, bean));
            }
        }
        // coupons is assigned here, off the main thread, and read by WelfareImageAdapter on the
        // main thread.
        activity.coupons = activity.fetchCoupons();
        if (activity.coupons != null) {
            AppUtils.runOnMainThread(new InitWelfareAdapterTask(this));
        }
        activity.closeWaitDailog();
    }
}
