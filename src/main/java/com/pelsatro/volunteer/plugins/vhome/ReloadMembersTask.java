/*
 * Reloads page 1 of the organisation members in the background and puts any members not already
 * present at the head of the member adapter. Rows already held are matched by user id and kept,
 * not replaced. After notifying the adapter it clears the grid's refresh indicator. It changes no
 * page counter.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.UserInfo;

import java.util.List;

class ReloadMembersTask extends AsyncTask<Void, Void, List<UserInfo>> {

	final PullRefreshListener listener;

	ReloadMembersTask(PullRefreshListener pullRefreshListener) {
		listener = pullRefreshListener;
	}

	protected List<UserInfo> requestFirstPage(Void... params) {
		return listener.activity.fetchOrgMembers(1);
	}

	protected void showFirstPage(List<UserInfo> result) {
		if (result != null && result.size() > 0) {
			listener.activity.memberAdapter.prependMembers(result);
		}
		if (listener.activity.memberAdapter != null) {
			listener.activity.memberAdapter.notifyDataSetChanged();
			listener.activity.memberGrid.onRefreshComplete();
		}
	}

	@Override
	protected List<UserInfo> doInBackground(Void... params) {
		return requestFirstPage(params);
	}

	@Override
	protected void onPostExecute(List<UserInfo> result) {
		showFirstPage(result);
	}

}
