/*
 * Fetches the page after the activity's current page on a background thread. It then appends that
 * page to the activity's adapter on the UI thread and ends the grid's refresh.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.UserInfo;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class LoadMoreTask extends AsyncTask<Void, Void, List<UserInfo>> {

	final PullRefreshListener listener;

	LoadMoreTask(PullRefreshListener listener) {
		super();
		this.listener = listener;
	}

	protected List<UserInfo> fetchNextPage(Void... voids) {
		return listener.activity.fetchOrgMembers(listener.activity.currentPage + 1);
	}

	protected void appendPage(List<UserInfo> memberList) {
		if (memberList != null && memberList.size() > 0) {
			listener.activity.memberAdapter.appendMembers(memberList);
			// The counter moves only after a non-empty page, so an empty or null result asks for
			// the same page next time.
			listener.activity.currentPage += 1;
		} else {
			AppUtils.showToast("无更多数据");
		}
		// This runs on both branches, so the refresh indicator finishes even when nothing was
		// added.
		if (listener.activity.memberAdapter != null) {
			listener.activity.memberAdapter.notifyDataSetChanged();
			listener.activity.memberGrid.onRefreshComplete();
		}
	}

	@Override
	protected List<UserInfo> doInBackground(Void... params) {
		return fetchNextPage(params);
	}

	@Override
	protected void onPostExecute(List<UserInfo> result) {
		appendPage(result);
	}
}
