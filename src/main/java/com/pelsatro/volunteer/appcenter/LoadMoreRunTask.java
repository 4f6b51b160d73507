/*
 * Loads the next page of runs for MyRunActActivity in the background and appends it to the
 * activity's list. loadNextPage runs on the AsyncTask worker thread; showNextPage runs on the main
 * thread after it. hasMore is cleared while the fetch runs and set back afterwards.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class LoadMoreRunTask extends AsyncTask
{
    final MyRunActActivity activity;

    LoadMoreRunTask(MyRunActActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected List<RunListBean> loadNextPage(Void... params)
    {
        // Cleared before the fetch so the activity can tell a page load is already running;
        // showNextPage sets it back to true whatever the result.
        activity.hasMore = false;
        // Requests one page past the last shown one, e.g. page 2 asks for page 3; page itself is
        // not advanced here.
        return activity.loadRuns(activity.page + 1);
    }

    protected void showNextPage(List<RunListBean> result)
    {
        // page only advances when a non-empty page arrived, so after an empty or failed fetch the
        // next attempt asks for the same page again.
        if (activity.adapter != null && result != null && result.size() > 0)
        {
            activity.runs.addAll(result);
            activity.adapter.notifyDataSetChanged();
            ++activity.page;
        }
        else
            AppUtils.showToast("无更多数据");
        activity.listView.stopLoadMore();

        // Reset even when nothing was added, so a later scroll can retry.
        activity.hasMore = true;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadNextPage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showNextPage((List) result);
    }
}
