/*
 * Fetches history page 1 on a background thread and parses it through the activity, then, on the
 * UI thread, merges unseen entries at the front of the adapter and ends the list's pull-to-refresh
 * state.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.AsyncTask;
import android.view.View;

import com.pelsatro.volunteer.bean.TimeBankInfo;

import java.util.List;

class FirstPageLoadTask extends AsyncTask<Void, Void, List<TimeBankInfo>> {
	final TimeBankStoreDetailActivity activity;

	FirstPageLoadTask(final TimeBankStoreDetailActivity activity) {
		this.activity = activity;
	}

	protected List<TimeBankInfo> doInBackground(final Void... params) {
		String json = TimeBankApi.fetchHistoryPage(1);
		return this.activity.parseItems(json);
	}

	protected void onPostExecute(final List<TimeBankInfo> list) {
		if (activity.adapter != null && list != null) {
			activity.adapter.prependItems(list);
			activity.adapter.notifyDataSetChanged();
		}
		// Runs even when the fetch or parse gave null, so the refresh indicator always stops.
		activity.listView.stopRefresh();
		activity.emptyView.setVisibility(View.GONE);
	}
}
