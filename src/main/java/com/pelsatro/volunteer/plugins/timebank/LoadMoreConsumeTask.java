/*
 * Fetches the page after activity.page in the background and appends it on the main thread.
 * hasMore is false while the request runs and is set back to true after it ends, whatever the
 * result.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.MyCostWelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class LoadMoreConsumeTask extends AsyncTask<Void, Void, List<MyCostWelfareListBean>> {

    final TimeBankConsumeDetailActivity activity;

    LoadMoreConsumeTask(TimeBankConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<MyCostWelfareListBean> doInBackground(Void... params) {
        activity.hasMore = false;
        return loadNextPage(params);
    }

    protected List<MyCostWelfareListBean> loadNextPage(Void... voids) {
        return activity.loadPage(activity.page + 1);
    }

    @Override
    protected void onPostExecute(List<MyCostWelfareListBean> items) {
        onNextPageLoaded(items);
    }

    /**
     * page advances only on a non-empty result. For example, page 2 loads page 3 and becomes 3,
     * while an empty or null result leaves it at 2, so the next attempt asks for page 3 again.
     */
    protected void onNextPageLoaded(List<MyCostWelfareListBean> items) {
        if (activity.adapter != null && items != null && items.size() > 0) {
            activity.items.addAll(items);
            activity.page++;
        } else {
            AppUtils.showToast("无更多数据");
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
            activity.listView.stopLoadMore();
        }
        activity.hasMore = true;
    }
}
