/*
 * Pull-to-refresh task for the activity list page. doInBackground runs fetchActivities(1, 1) off
 * the main thread through loadActivities, and onPostExecute passes the result to showActivities on
 * the main thread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.view.View;

import com.pelsatro.volunteer.bean.ActivitiesInfo;

import java.util.List;

class ActivityListRefreshTask extends AsyncTask<Void, Void, List<ActivitiesInfo>> {
    final ActivityListPage outer;

    ActivityListRefreshTask(ActivityListPage page) {
        super();
        outer = page;
    }

    protected List<ActivitiesInfo> loadActivities(Void... params) {
        return outer.fetchActivities(1, 1);
    }

    protected void showActivities(List<ActivitiesInfo> result) {
        // A null or empty result leaves the list unchanged. The filter layout is hidden and the
        // refresh indicator is stopped in either case.
        if (outer.listAdapter != null  && result != null && result.size() > 0) {
            outer.insertActivities(result);
            this.outer.listAdapter.notifyDataSetChanged();
        }

        outer.filterLayout.setVisibility(View.GONE);
        this.outer.activityListView.stopRefresh();
    }

    protected List<ActivitiesInfo> doInBackground(Void... params) {

        return this.loadActivities(params);
    }

    @Override
    protected void onPostExecute(List<ActivitiesInfo> result) {

        this.showActivities(result);
    }

}
