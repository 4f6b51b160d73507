/*
 * Reloads page one of MyRunActActivity's runs in the background and swaps it into the list on the
 * main thread. Unlike the load-more task, it leaves hasMore alone and shows no toast.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

class RefreshRunTask extends AsyncTask
{
    final MyRunActActivity activity;

    RefreshRunTask(MyRunActActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected List<RunListBean> loadFirstPage(Void... params)
    {
        return activity.loadRuns(1);
    }

    protected void showFirstPage(List<RunListBean> result)
    {
        // The list is only replaced when the result is non-empty, so a failed or empty refresh
        // keeps the old rows and page.
        if (activity.adapter != null && result != null && result.size() > 0)
        {
            // Clears the existing rows in place rather than assigning a new list, so the adapter,
            // which reads activity.runs, sees the change.
            activity.runs.removeAll(activity.runs);
            activity.runs.addAll(result);
            activity.adapter.notifyDataSetChanged();

            // Resetting to 1 makes the next load-more request page 2.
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
        showFirstPage((List) result);
    }
}
