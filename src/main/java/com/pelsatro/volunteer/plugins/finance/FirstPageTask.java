/*
 * Handles pull-to-refresh: it fetches page 1 in doInBackground, then on the main thread replaces
 * financeList with it and resets page to 1.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.FinanceBean;

import java.util.List;

class FirstPageTask extends AsyncTask<Void, Void, List<FinanceBean>> {
    final FinanceActivity activity;

    FirstPageTask(FinanceActivity activity) {
        this.activity = activity;
    }

    protected List<FinanceBean> loadPage(Void[] param) {
        return this.activity.fetchPage(1);
    }

    protected void onPageLoaded(List<FinanceBean> result) {
        // A null or empty result, or a missing adapter, keeps the current rows instead of clearing
        // them.
        if (this.activity.adapter != null && result != null && result.size()  > 0) {
            this.activity.financeList.removeAll(this.activity.financeList);
            this.activity.financeList.addAll(result);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.page = 1;
        }
        // The refresh indicator is stopped even when nothing changed.
        this.activity.listView.stopRefresh();
    }

    @Override
    protected List<FinanceBean> doInBackground(Void... params) {
        return loadPage(params);
    }

    @Override
    protected void onPostExecute(List<FinanceBean> result) {
        onPageLoaded(result);
    }
}
