/*
 * Pull-to-refresh task for the signed-volunteer list that fetches page 1 in the background.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.GetAlreadySignVolunteerBean;

import java.util.List;

/**
 * 下拉刷新：重新加载第一页
 */
class RefreshSignVolunteersTask extends AsyncTask<Void, Void, List<GetAlreadySignVolunteerBean>> {
	final AlreadySignActivity activity;

	RefreshSignVolunteersTask(AlreadySignActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<GetAlreadySignVolunteerBean> doInBackground(Void... params) {
		return activity.fetchSignedUsers(1);
	}

	@Override
	protected void onPostExecute(List<GetAlreadySignVolunteerBean> result) {
		// A null result keeps the current rows, while an empty list clears them. pageNum goes back
		// to 1, so the next load-more requests page 2.
		if (activity.adapter != null && result != null) {
			activity.items.clear();
			activity.items.addAll(result);
			activity.pageNum = 1;
			activity.adapter.notifyDataSetChanged();
		}
		// Runs on every outcome, so the refresh indicator never stays spinning.
		activity.listView.stopRefresh();
	}
}
