/*
 * Fetches the page after activity.page in the background, then on the main thread appends it to
 * activity.numbers and refreshes the adapter. hasMore stays false from the start of the fetch
 * until the result is applied.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.MyWelfareDetailBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

/**
 * 加载下一页数据
 */
class LoadMoreMyWelfareTask extends AsyncTask<Void, Integer, List<MyWelfareDetailBean.Numbers_data>> {
    final MyWelfareDetailActivity activity;

    LoadMoreMyWelfareTask(MyWelfareDetailActivity activity) {
        this.activity = activity;
    }

    protected List<MyWelfareDetailBean.Numbers_data> fetchMoreInBackground(Void... params) {
        activity.hasMore = false;
        return activity.loadNumbers(activity.page + 1);
    }

    protected void appendList(List<MyWelfareDetailBean.Numbers_data> numbers) {
        if (activity.adapter != null && numbers != null && numbers.size() > 0) {
            activity.numbers.addAll(numbers);
            activity.adapter.notifyDataSetChanged();
            // page grows only when rows arrive, so after an empty or failed reply the same page
            // number is asked for next time.
            activity.page++;
        } else {
            AppUtils.showToast("无更多数据");
        }
        // The load-more state ends and hasMore returns to true whatever the result.
        activity.listView.stopLoadMore();
        activity.hasMore = true;
    }

    @Override
    protected List<MyWelfareDetailBean.Numbers_data> doInBackground(Void... params) {
        return fetchMoreInBackground(params);
    }

    @Override
    protected void onPostExecute(List<MyWelfareDetailBean.Numbers_data> result) {
        appendList(result);
    }
}
