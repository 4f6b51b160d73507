/*
 * Loads the next page of activities off the UI thread and appends it to the page's list. While a
 * load runs, hasMore is false, so ActivityListPage.onLoadMore starts no second task; it becomes
 * true again once the result is handled, whatever the outcome.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class ActivityListLoadMoreTask extends AsyncTask<Void, Void, List<ActivitiesInfo>> {
    final ActivityListPage outer;

    ActivityListLoadMoreTask(ActivityListPage page) {
        super();
        outer = page;
    }

    protected List<ActivitiesInfo> loadMoreActivities(Void... params) {
        outer.hasMore = false;

        // Asks for page pageNumber + 1 with status 1. pageNumber moves only after a non-empty
        // result, so a failed load asks for the same page next time.
        return outer.fetchActivities(1, outer.pageNumber + 1);
    }

    protected void appendActivities(List<ActivitiesInfo> result) {
        // A null or empty result, or a page without its adapter, shows the "no more" toast and
        // appends nothing.
        if (outer.listAdapter != null && result != null && result.size() > 0) {
            outer.addActivities(result);
            outer.listAdapter.notifyDataSetChanged();
            outer.pageNumber++;
        } else {
            AppUtils.showToast("无更多活动");
        }

        // Stops the footer loading state in every case, including a null result.
        outer.activityListView.stopLoadMore();
        outer.hasMore = true;
    }

    protected List<ActivitiesInfo> doInBackground(Void... params) {

        return this.loadMoreActivities(params);
    }

    @Override
    protected void onPostExecute(List<ActivitiesInfo> result) {

        appendActivities(result);
    }
}
