/*
 * First load of the team screen. It fetches page 1 into teamList and requests the market's summary
 * stats using marketId. Both results are posted to the main thread, and the wait dialog is closed
 * at the end.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.bean.ZhanDuiListBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class TeamListLoader implements Runnable {
    final RunActZhanDuiActivity activity;

    TeamListLoader(RunActZhanDuiActivity runActZhanDuiActivity) {
        activity = runActZhanDuiActivity;
    }

    @Override
    public void run() {
        activity.teamList = activity.fetchTeams(1);
        final ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("marketid", activity.marketId));
        String json = HttpUtils.post(activity.teamListUrl, params);
        final ZhanDuiListBean statsBean = JsonUtil.fromJson(json, ZhanDuiListBean.class);
        if (statsBean != null)
            AppUtils.runOnMainThread(new TeamStatsUpdater(this, statsBean));
        if (activity.teamList != null) {
            // The adapter is assigned before TeamAdapterSetter is posted, because the setter reads
            // activity.adapter when it runs.
            activity.adapter = new TeamListAdapter(activity);
            AppUtils.runOnMainThread(new TeamAdapterSetter(this));
        }
        // Reached on every path, so the dialog closes even when both requests return nothing.
        activity.closeWaitDailog();
    }
}
