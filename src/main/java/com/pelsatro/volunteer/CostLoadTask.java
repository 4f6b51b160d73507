/*
 * Pull-to-refresh task for the cost list: it reloads page 1 in the background and, if that
 * returned rows, replaces the activity's items in place and resets pageNumber to 1.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.YiBeiCostBean;

import java.util.List;

class CostLoadTask extends AsyncTask {
    final YiBeiCostDetailActivity activity;

    CostLoadTask(YiBeiCostDetailActivity activity){
        this.activity = activity;
    }

    protected List<YiBeiCostBean> loadCosts(Void...voidArray) {
        return activity.fetchPage(1);
    }

    protected void onCostsLoaded(List<YiBeiCostBean> list) {
        if (activity.adapter != null && list != null && list.size() > 0){
            // Clearing and refilling the same list keeps the adapter's reference valid; a null or
            // empty result leaves the old rows in place.
            activity.items.removeAll(activity.items);
            activity.items.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.pageNumber = 1;
        }
        activity.listView.stopRefresh();
    }

    @Override
    protected Object doInBackground(Object[] voidArray) {
        return loadCosts((Void[]) voidArray);
    }

    @Override
    protected void onPostExecute(Object object) {
        onCostsLoaded((List) object);
    }
}
