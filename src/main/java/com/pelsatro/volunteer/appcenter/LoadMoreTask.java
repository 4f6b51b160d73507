/*
 * AsyncTask that fetches the next page of people for RunActGiveDetailActivity and appends it to
 * peopleList. pageNum advances only when a non-empty page arrives, so a failed or empty fetch asks
 * for the same page next time; an empty result shows a no-more-data toast. hasMore is cleared
 * while the fetch runs and set back afterwards, and the load-more indicator is stopped in both
 * cases.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.RunActPeopleBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class LoadMoreTask extends AsyncTask {


    final RunActGiveDetailActivity activity;

    LoadMoreTask(RunActGiveDetailActivity activity) {
        this.activity = activity;
    }

    protected List<RunActPeopleBean> loadMorePeople(Void... params) {
        activity.hasMore = false;
        // Example: with pageNum 2, page 3 is requested here, and pageNum becomes 3 only later in
        // appendPeople.
        return activity.fetchPeople(activity.pageNum + 1);
    }

    protected void appendPeople(List<RunActPeopleBean> list) {
        if (activity.adapter != null && list != null && list.size() > 0) {
            activity.peopleList.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.pageNum = activity.pageNum + 1;
        } else {
            AppUtils.showToast("无更多数据");
        }
        activity.listView.stopLoadMore();
        activity.hasMore = true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadMorePeople((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        appendPeople((List<RunActPeopleBean>) o);
    }
}
