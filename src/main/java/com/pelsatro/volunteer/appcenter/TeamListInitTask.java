/*
 * Refresh task that fetches page 1 of teams in doInBackground. In onPostExecute it replaces the
 * rows and resets pageNum to 1.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.ZhanDuiListBean;

import java.util.List;

class TeamListInitTask extends AsyncTask<Void, Void, List<ZhanDuiListBean>> {
    final RunActZhanDuiActivity activity;

    protected List<ZhanDuiListBean> loadTeamList(Void[] params) {
        return this.activity.fetchTeams(1);
    }

    protected void onTeamListLoaded(List<ZhanDuiListBean> teamList) {
        if ((this.activity.adapter != null) && (teamList != null)
                && (teamList.size() > 0)) {
            // Clearing and refilling the same list keeps the instance the adapter reads. A null or
            // empty result, or a missing adapter, keeps the old rows and the old pageNum.
            this.activity.teamList.removeAll(this.activity.teamList);
            this.activity.teamList.addAll(teamList);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.pageNum = 1;
        }
        // This runs whatever the outcome, so the refresh indicator always stops.
        this.activity.listView.stopRefresh();
    }

    @Override
    protected List<ZhanDuiListBean> doInBackground(Void... params) {
        return loadTeamList(params);
    }

    @Override
    protected void onPostExecute(List<ZhanDuiListBean> teamList) {
        onTeamListLoaded(teamList);
    }

    TeamListInitTask(RunActZhanDuiActivity runActZhanDuiActivity) {
        activity = runActZhanDuiActivity;
    }
}
