/*
 * Loads the runs the user has joined, then the general run list, and stores both on RunActivity.
 * The joined request sends uid and fills runList. The second request sends no parameters and fills
 * historyList. UI work is posted to the main thread instead of being done here.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.util.Log;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class RunActivityLoader implements Runnable {
    final RunActivity activity;

    RunActivityLoader(RunActivity runActivity) {
        activity = runActivity;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("uid", activity.userId));
        String joinedJson = HttpUtils.post(activity.joinedMarketUrl, params);
        Log.i("22", joinedJson + "当前参加的跑步活动");
        if (!TextUtils.isEmpty(joinedJson)) {
            Type typeRunList = new ParticipatedRunListTypeToken(this).getType();
            activity.runList = JsonUtil.fromJsonList(joinedJson, typeRunList);
            // RunListUpdater calls runList.size() without a null check, so it is posted only for a
            // parsed list.
            if (activity.runList != null) {
                AppUtils.runOnMainThread(new RunListUpdater(this));
            }
        }
        String runHistoryStr = HttpUtils.post(activity.marketUrl, new ArrayList<BasicNameValuePair>());
        if (!TextUtils.isEmpty(runHistoryStr)) {
            Type historyType = new RunHistoryTypeToken(this).getType();
            activity.historyList = JsonUtil.fromJsonList(runHistoryStr, historyType);
            AppUtils.runOnMainThread(new RunEndDateChecker(this));
        }
    }
}
