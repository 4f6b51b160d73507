/*
 * AsyncTask that reloads the first page of people for RunActGiveDetailActivity. doInBackground
 * calls fetchPeople(1) off the main thread. onPostExecute then replaces the contents of the shared
 * peopleList, notifies the adapter and resets pageNum to 1. The list view's refresh indicator is
 * stopped whether or not data arrived.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.RunActPeopleBean;

import java.util.List;

class InitialLoadTask extends AsyncTask {

    final RunActGiveDetailActivity activity;

    InitialLoadTask(RunActGiveDetailActivity activity) {
        this.activity = activity;
    }

    protected List<RunActPeopleBean> loadPeople(Void... params) {
        return activity.fetchPeople(1);
    }

    protected void showPeople(List<RunActPeopleBean> list) {
        // A null or empty result keeps the old rows and the old pageNum, so a failed refresh does
        // not blank the list.
        if (activity.adapter != null && list != null && list.size() > 0) {
            activity.peopleList.removeAll(activity.peopleList);
            activity.peopleList.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.pageNum = 1;
        }
        activity.listView.stopRefresh();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPeople((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showPeople((List<RunActPeopleBean>) o);
    }
}
