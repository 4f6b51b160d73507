/*
 * Paging task for the cost list: it fetches the page after pageNumber in the background, then on
 * the main thread appends it, refreshes the adapter and advances pageNumber.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.YiBeiCostBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class CostLoadMoreTask extends AsyncTask {
    final YiBeiCostDetailActivity activity;

    CostLoadMoreTask(YiBeiCostDetailActivity activity){
        this.activity = activity;
    }

    protected List<YiBeiCostBean> loadMoreCosts(Void... voidArray) {
        // hasMore stays false from here until onMoreCostsLoaded sets it back after the list stops
        // loading.
        activity.hasMore = false;
        return activity.fetchPage(activity.pageNumber + 1);
    }

    protected void onMoreCostsLoaded(List<YiBeiCostBean> list) {
        if (activity.adapter != null && list != null && list.size() > 0) {
            activity.items.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // pageNumber advances only when rows were added, so an empty or failed page is
            // requested again on the next load.
            activity.pageNumber++;
        } else {
            AppUtils.showToast("\u65e0\u66f4\u591a\u6570\u636e");
        }
        activity.listView.stopLoadMore();
        activity.hasMore = true;
    }

    @Override
    protected Object doInBackground(Object[] voidArray) {
        return loadMoreCosts((Void[]) voidArray);
    }

    @Override
    protected void onPostExecute(Object object) {
        onMoreCostsLoaded((List) object);
    }
}
