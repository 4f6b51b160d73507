/*
 * Pull-to-refresh task for the inviter list that fetches page 1 in the background.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.ActLastInviterBean;

import java.util.List;

/**
 * 下拉刷新：重新加载第一页
 */
class RefreshInvitersTask extends AsyncTask<Void, Void, List<ActLastInviterBean>> {
	final ActLoveShareActivity activity;

	RefreshInvitersTask(ActLoveShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ActLastInviterBean> doInBackground(Void... params) {
		return activity.fetchInviters(1);
	}

	@Override
	protected void onPostExecute(List<ActLastInviterBean> result) {
		// A null result keeps the current rows, while an empty list clears them. pageNum goes back
		// to 1, so the next load-more requests page 2.
		if (activity.inviterAdapter != null && result != null) {
			activity.inviters.clear();
			activity.inviters.addAll(result);
			activity.pageNum = 1;
			activity.inviterAdapter.notifyDataSetChanged();
		}
		// Runs on every outcome, so the refresh indicator never stays spinning.
		activity.listView.stopRefresh();
	}
}
