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

    SdkKeyFetcher(SplashActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        String s = HttpUtils.post("http://www.app-server.example/m.php/common/getkeys/", new ArrayList());
        if (!TextUtils.isEmpty(s)) {
            GetSdkKeyBean sdkKeyBean = (GetSdkKeyBean) JsonUtil.fromJson(s, GetSdkKeyBean.class);
            if (sdkKeyBean != null && !TextUtils.isEmpty(sdkKeyBean.key_ym)) {
                String s1 = String.format(activity.channel, sdkKeyBean.key_ym);
                AnalyticsConfig.setAppkey(AppUtils.getContext(), s1);
            }
        }

    }
}
