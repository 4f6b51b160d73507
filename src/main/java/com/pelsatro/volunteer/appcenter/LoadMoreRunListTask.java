/*
 * Background fetch of page pageNum + 1 of run activities, appended on the main thread to
 * activity.runActList with the adapter notified. hasMore is false while the fetch is pending.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

/**
 * 上拉加载下一页数据
 */
class LoadMoreRunListTask extends AsyncTask<Void, Integer, List<RunListBean>> {
    final RunActActivity activity;

    LoadMoreRunListTask(RunActActivity activity) {
        this.activity = activity;
    }

    protected List<RunListBean> fetchMoreInBackground(Void... params) {
        activity.hasMore = false;
        return activity.fetchRunActs(activity.pageNum + 1);
    }

    protected void appendList(List<RunListBean> result) {
        if (activity.adapter != null && result != null && result.size() > 0) {
            activity.runActList.addAll(result);
            activity.adapter.notifyDataSetChanged();
            // pageNum 2 becomes 3 once page 3 yields rows; a null or empty page leaves it at 2 and
            // shows the no-more-data toast.
            activity.pageNum++;
        } else {
            AppUtils.showToast("无更多数据");
        }
        // Load-more always ends and hasMore is set back to true, also on failure.
        activity.refreshListView.stopLoadMore();
        activity.hasMore = true;
    }

    @Override
    protected List<RunListBean> doInBackground(Void... params) {
        return fetchMoreInBackground(params);
    }

    @Override
    protected void onPostExecute(List<RunListBean> result) {
        appendList(result);
    }
}
