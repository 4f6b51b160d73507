package com.pelsatro.volunteer.plugins.vhome;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.UserInfo;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

/**
 * Loads the page after currentPage off the UI thread and appends it on the UI thread.
 */
class LoadMoreTask extends AsyncTask<Void, Void, List<UserInfo>> {

	final PullRefreshListener holder;

	LoadMoreTask(PullRefreshListener activity) {
		super();
		this.holder = activity;
	}

	protected List<UserInfo> fetchNextPage(Void... voids) {
		return holder.activity.fetchOrgMembers(holder.activity.currentPage + 1);
	}

	/**
	 * currentPage moves on only when a non-empty page arrives, so a null or empty result asks for
	 * the same page again next time.
	 */
	protected void appendPage(List<UserInfo> memberList) {
		if (memberList != null && memberList.size() > 0) {
			holder.activity.memberAdapter.appendMembers(memberList);
			holder.activity.currentPage += 1;
		} else {
			AppUtils.showToast("无更多数据");
		}
		if (holder.activity.memberAdapter != null) {
			holder.activity.memberAdapter.notifyDataSetChanged();
			holder.activity.memberGrid.onRefreshComplete();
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
