/*
 * Pull-to-refresh task for RunActActivity: fetches page 1 off the main thread, replaces
 * runActList's contents and sets pageNum back to 1.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

/**
 * 刷新第一页
 */
class RefreshRunListTask extends AsyncTask<Void, Integer, List<RunListBean>> {

    final RunActActivity activity;

    RefreshRunListTask(RunActActivity activity) {
        this.activity = activity;
    }

    protected List<RunListBean> fetchInBackground(Void... params) {
        return activity.fetchRunActs(1);
    }

    protected void showList(List<RunListBean> result) {

        // Needs an adapter and a non-empty page; otherwise the old rows and pageNum stay and only
        // stopRefresh runs.
        if (activity.adapter != null && result != null && result.size() > 0) {
            // Emptied in place, not reassigned, so the same list object stays in
            // activity.runActList.
            activity.runActList.removeAll(activity.runActList);
            activity.runActList.addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.pageNum = 1;
        }
        activity.refreshListView.stopRefresh();

    }

    @Override
    protected List<RunListBean> doInBackground(Void... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(List<RunListBean> result) {
        showList(result);
    }
}
