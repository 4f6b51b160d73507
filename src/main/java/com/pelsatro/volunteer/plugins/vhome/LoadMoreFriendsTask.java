/*
 * Loads the friend list's next page in the background and appends it to the friend adapter. It
 * reads and advances the activity's pageIndex, and it toggles the controller's canLoadMore flag so
 * that load-more requests arriving while one is running are ignored.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.UserInfo;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class LoadMoreFriendsTask extends AsyncTask<Void, Void, List<UserInfo>> {

	final ListLoadController controller;

	LoadMoreFriendsTask(ListLoadController listLoadController) {
		this.controller = listLoadController;
	}

	protected List<UserInfo> requestNextPage(Void... params) {
		// Cleared before the request starts; showNextPage sets it back in every case, so an empty
		// or failed fetch does not block later loads.
		controller.canLoadMore = false;
		return controller.activity.fetchFriends(controller.activity.pageIndex + 1);
	}

	protected void showNextPage(List<UserInfo> result) {
		if (result != null && result.size() > 0) {
			controller.activity.friendAdapter.appendMembers(result);
			controller.activity.friendAdapter.notifyDataSetChanged();
			// Advanced only after a non-empty page: with pageIndex at 2, an empty reply keeps it
			// at 2, so the next attempt asks for page 3 again.
			controller.activity.pageIndex++;
		} else {
			AppUtils.showToast("无更多数据");
		}
		controller.activity.friendList.stopLoadMore();
		controller.canLoadMore = true;
	}

	@Override
	protected List<UserInfo> doInBackground(Void... params) {
		return requestNextPage(params);
	}

	@Override
	protected void onPostExecute(List<UserInfo> result) {
		showNextPage(result);
	}

}
