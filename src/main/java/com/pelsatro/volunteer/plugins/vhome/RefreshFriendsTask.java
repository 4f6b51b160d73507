/*
 * Reloads page 1 of the friend list in the background and merges it at the head of the friend
 * adapter. It then resets pageIndex to 1, so the next load-more asks for page 2. The list's
 * refresh indicator is stopped whether or not any data arrived, and pageIndex is left unchanged
 * when the page is empty.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.UserInfo;

import java.util.List;

class RefreshFriendsTask extends
		AsyncTask<Void, Void, List<UserInfo>> {

	final ListLoadController controller;

	RefreshFriendsTask(ListLoadController listLoadController) {
		this.controller = listLoadController;
	}

	@Override
	protected List<UserInfo> doInBackground(Void... params) {
		return requestFirstPage(params);
	}

	protected List<UserInfo> requestFirstPage(Void... params) {
		return controller.activity.fetchFriends(1);
	}

	protected void showFirstPage(List<UserInfo> result) {
		if (result != null && result.size() > 0) {
			controller.activity.friendAdapter.prependMembers(result);
			controller.activity.friendAdapter.notifyDataSetChanged();
			controller.activity.pageIndex = 1;
		}
		controller.activity.friendList.stopRefresh();
	}

	@Override
	protected void onPostExecute(List<UserInfo> result) {
		showFirstPage(result);
	}

}
