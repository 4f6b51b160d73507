/*
 * Reloads page one of MyWelfareActivity's coupons on the worker thread and replaces the shown
 * coupons on the main thread. Rows are replaced only when the adapter exists and the result is
 * non-empty. The refresh indicator is stopped in every case.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.MyWelfareListBean;

import java.util.List;

class RefreshWelfareTask extends AsyncTask
{
    final MyWelfareActivity activity;

    RefreshWelfareTask(MyWelfareActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected List<MyWelfareListBean> loadFirstPage(Void... params)
    {
        return activity.loadCoupons(1);
    }

    protected void showFirstPage(List<MyWelfareListBean> result)
    {
        if (activity.adapter != null && result != null && result.size() > 0)
        {
            // Empties the same list instance the adapter reads, rather than creating a new one, so
            // notifyDataSetChanged picks up the new rows.
            activity.coupons.removeAll(activity.coupons);
            activity.coupons.addAll(result);
            activity.adapter.notifyDataSetChanged();

            // Pagination restarts, so the next load-more task asks for page 2.
            activity.page = 1;
        }
        activity.listView.stopRefresh();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadFirstPage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showFirstPage((List<MyWelfareListBean>) result);
    }
}
