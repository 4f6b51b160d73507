/*
 * Reloads page 1 in the background and, on the main thread, swaps it into activity.numbers and
 * resets page to 1.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.MyWelfareDetailBean;

import java.util.List;

/**
 * 刷新第一页
 */
class RefreshMyWelfareTask extends AsyncTask<Void, Integer, List<MyWelfareDetailBean.Numbers_data>> {

    final MyWelfareDetailActivity activity;

    RefreshMyWelfareTask(MyWelfareDetailActivity activity) {
        this.activity = activity;
    }

    protected List<MyWelfareDetailBean.Numbers_data> fetchInBackground(Void... params) {
        return activity.loadNumbers(1);
    }

    protected void showList(List<MyWelfareDetailBean.Numbers_data> numbers) {

        // A null or empty reply keeps the old rows and page unchanged; only the refresh indicator
        // stops.
        if (activity.adapter != null && numbers != null && numbers.size() > 0) {
            // Removing the list's own elements empties it in place, so the adapter keeps reading
            // the same list object.
            activity.numbers.removeAll(activity.numbers);
            activity.numbers.addAll(numbers);
            activity.adapter.notifyDataSetChanged();
            activity.page = 1;
        }
        activity.listView.stopRefresh();

    }

    @Override
    protected List<MyWelfareDetailBean.Numbers_data> doInBackground(Void... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(List<MyWelfareDetailBean.Numbers_data> result) {
        showList(result);
    }
}
