/*
 * Does the same job as the run loader, but for welfare coupons in MyWelfareActivity. The fetch
 * runs on the worker thread and asks loadCoupons for page + 1. The result is then handled on the
 * main thread. A non-empty page is appended to coupons and the page counter advances. An empty or
 * null result shows a no-more-data toast instead.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.MyWelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class LoadMoreWelfareTask extends AsyncTask
{
    final MyWelfareActivity activity;

    LoadMoreWelfareTask(MyWelfareActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected List<MyWelfareListBean> loadNextPage(Void... params)
    {
        // Marks a load as in progress until showNextPage restores it.
        activity.hasMore = false;

        return activity.loadCoupons(activity.page + 1);
    }

    protected void showNextPage(List<MyWelfareListBean> result)
    {
        // A null adapter also lands in the toast branch, so nothing is appended before the list
        // has been set up.
        if (activity.adapter != null && result != null && result.size() > 0)
        {
            activity.coupons.addAll(result);
            activity.adapter.notifyDataSetChanged();
            ++activity.page;
        }
        else
            AppUtils.showToast("无更多数据");
        // The load-more indicator is stopped on both branches, so the list never stays stuck in
        // its loading state.
        activity.listView.stopLoadMore();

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
        showNextPage((List<MyWelfareListBean>) result);
    }
}
