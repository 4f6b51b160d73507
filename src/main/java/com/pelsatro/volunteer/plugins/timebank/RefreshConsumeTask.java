/*
 * Reloads page 1 in the background for a refresh. On the main thread it replaces the list contents
 * and resets page to 1.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.MyCostWelfareListBean;

import java.util.List;

class RefreshConsumeTask extends AsyncTask<Void, Void, List<MyCostWelfareListBean>> {

    final TimeBankConsumeDetailActivity activity;

    RefreshConsumeTask(TimeBankConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<MyCostWelfareListBean> doInBackground(Void... params) {
        return loadFirstPage(params);
    }

    protected List<MyCostWelfareListBean> loadFirstPage(Void... voids) {
        return activity.loadPage(1);
    }

    @Override
    protected void onPostExecute(List<MyCostWelfareListBean> items) {
        onFirstPageLoaded(items);
    }

    protected void onFirstPageLoaded(List<MyCostWelfareListBean> items) {
        if (activity.adapter != null && items != null && items.size() > 0) {
            // Clears and refills the same list object instead of assigning a new one, since
            // ConsumeDetailAdapter reads activity.items. An empty or null result keeps the old
            // rows and page.
            activity.items.removeAll(activity.items);
            activity.items.addAll(items);
            activity.page = 1;
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
            activity.listView.stopRefresh();
        }
    }
}
