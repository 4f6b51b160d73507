/*
 * Load-more task for the signed-volunteer list. It fetches the page after pageNum in the
 * background and appends it on the main thread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.GetAlreadySignVolunteerBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

/**
 * 加载下一页，只有取到数据时页码才前进
 */
class LoadMoreSignVolunteersTask extends AsyncTask<Void, Void, List<GetAlreadySignVolunteerBean>> {
	final AlreadySignActivity activity;

	LoadMoreSignVolunteersTask(AlreadySignActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<GetAlreadySignVolunteerBean> doInBackground(Void... params) {
		// hasMore stays false while loading and is set back to true after each completed load.
		activity.hasMore = false;
		return activity.fetchSignedUsers(activity.pageNum + 1);
	}

	@Override
	protected void onPostExecute(List<GetAlreadySignVolunteerBean> result) {
		if (activity.adapter != null && result != null && result.size() > 0) {
			activity.items.addAll(result);
			activity.adapter.notifyDataSetChanged();
			// Example: with pageNum 2, page 3 is requested, and pageNum becomes 3 only if rows
			// came back.
			activity.pageNum++;
		} else {
			AppUtils.showToast("无更多参与者");
		}
		activity.listView.stopLoadMore();
		activity.hasMore = true;
	}
}
