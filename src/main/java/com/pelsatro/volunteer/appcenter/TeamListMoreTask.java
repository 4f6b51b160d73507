/*
 * Load-more task that requests the page after pageNum and appends its rows. hasMore is false from
 * the start of the fetch until the result has been handled.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.ZhanDuiListBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class TeamListMoreTask extends AsyncTask<Void, Void, List<ZhanDuiListBean>> {
    final RunActZhanDuiActivity activity;

    protected List<ZhanDuiListBean> loadMoreTeamList(Void[] params) {
        this.activity.hasMore = false;
        return this.activity.fetchTeams(this.activity.pageNum + 1);
    }

    protected void onMoreTeamListLoaded(List<ZhanDuiListBean> teamList) {
        if ((this.activity.adapter != null) && (teamList != null)
                && (teamList.size() > 0)) {
            this.activity.teamList.addAll(teamList);
            this.activity.adapter.notifyDataSetChanged();
            // pageNum advances only when rows arrive. Example: at pageNum 2, page 3 is requested;
            // an empty reply shows a toast and leaves pageNum at 2, so the next attempt asks for
            // page 3 again.
            this.activity.pageNum += 1;
        } else {
            AppUtils.showToast("无更多数据");
        }
        // stopLoadMore and resetting hasMore run on both paths.
        this.activity.listView.stopLoadMore();
        this.activity.hasMore = true;
    }

    @Override
    protected List<ZhanDuiListBean> doInBackground(Void... params) {
        return loadMoreTeamList(params);
    }

    @Override
    protected void onPostExecute(List<ZhanDuiListBean> teamList) {
        onMoreTeamListLoaded(teamList);
    }

    TeamListMoreTask(RunActZhanDuiActivity runActZhanDuiActivity) {
        activity = runActZhanDuiActivity;
    }
}
