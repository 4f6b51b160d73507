/*
 * Handles load-more: it fetches page+1 in the background, then on the main thread appends it to
 * financeList and advances page only on success.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.FinanceBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class NextPageTask extends AsyncTask<Void, Void, List<FinanceBean>> {
    final FinanceActivity activity;

    NextPageTask(FinanceActivity activity) {
        this.activity = activity;
    }

    protected List<FinanceBean> loadNextPage(Void[] param) {
        // Set on the worker thread before the fetch, and restored in onNextPageLoaded.
        this.activity.canLoadMore = false;
        return this.activity.fetchPage(this.activity.page + 1);
    }

    protected void onNextPageLoaded(List<FinanceBean> result) {
        // A null or empty page, such as one past the last page, shows the "no more data" toast and
        // leaves page unchanged, so the next load-more asks for the same page again.
        if (this.activity.adapter != null && result != null && result.size()  > 0) {
            this.activity.financeList.addAll(result);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.page = this.activity.page + 1;
        } else {
            AppUtils.showToast("无更多数据");
        }
        this.activity.listView.stopLoadMore();
        this.activity.canLoadMore = true;
    }

    @Override
    protected List<FinanceBean> doInBackground(Void... params) {
        return loadNextPage(params);
    }

    @Override
    protected void onPostExecute(List<FinanceBean> result) {
        onNextPageLoaded(result);
    }
}
