/*
 * Fetches SDK keys from the server in the background and, when the reply has a non-empty key_ym,
 * sets the analytics app key at runtime.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;
import com.pelsatro.volunteer.bean.GetSdkKeyBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;

class SdkKeyFetcher implements Runnable {
    final SplashActivity activity;

    SdkKeyFetcher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String response = HttpUtils.post("http://www.app-server.example/m.php/common/getkeys/", new ArrayList());
        if (!TextUtils.isEmpty(response)) {
            GetSdkKeyBean sdkKeyBean = JsonUtil.fromJson(response, GetSdkKeyBean.class);
            if (sdkKeyBean != null && !TextUtils.isEmpty(sdkKeyBean.key_ym)) {
                // activity.channel is used as a format pattern with key_ym as its argument, so its
                // placeholder decides where the key goes in the final value.
                String channel = String.format(activity.channel, sdkKeyBean.key_ym);
                AnalyticsConfig.setAppkey(AppUtils.getContext(), channel);
            }
        }

    }
}
