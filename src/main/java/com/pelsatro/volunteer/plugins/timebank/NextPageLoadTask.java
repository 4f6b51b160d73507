/*
 * Loads the page after activity.page and appends its entries. canLoadMore is cleared during the
 * fetch and set again afterwards, and page advances only when a non-empty list came back.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.TimeBankInfo;

import java.util.List;

class NextPageLoadTask extends AsyncTask<Void, Void, List<TimeBankInfo>> {
	final TimeBankStoreDetailActivity activity;

	NextPageLoadTask(final TimeBankStoreDetailActivity activity) {
		this.activity = activity;
	}

	protected List<TimeBankInfo> doInBackground(final Void... params) {
		activity.canLoadMore = false;
		final String json = TimeBankApi.fetchHistoryPage(this.activity.page + 1);
		return activity.parseItems(json);
	}

	protected void onPostExecute(final List<TimeBankInfo> list) {
		if (activity.adapter != null && list != null && list.size() > 0) {
			activity.adapter.appendItems(list);
			activity.adapter.notifyDataSetChanged();
			// Example: with page 1 the task requests page 2; if that returns rows, page becomes 2
			// and the next call asks for 3.
			activity.page++;
		}
		activity.listView.stopLoadMore();
		activity.canLoadMore = true;
	}
}
