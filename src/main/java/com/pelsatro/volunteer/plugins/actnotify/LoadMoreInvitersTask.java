/*
 * Load-more task for the inviter list. It fetches the page after pageNum in the background and
 * appends it on the main thread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.ActLastInviterBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

/**
 * 加载下一页，只有取到数据时页码才前进
 */
class LoadMoreInvitersTask extends AsyncTask<Void, Void, List<ActLastInviterBean>> {
	final ActLoveShareActivity activity;

	LoadMoreInvitersTask(ActLoveShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ActLastInviterBean> doInBackground(Void... params) {
		// hasMore stays false while loading and is set back to true after each completed load.
		activity.hasMore = false;
		return activity.fetchInviters(activity.pageNum + 1);
	}

	@Override
	protected void onPostExecute(List<ActLastInviterBean> result) {
		if (activity.inviterAdapter != null && result != null && result.size() > 0) {
			activity.inviters.addAll(result);
			activity.inviterAdapter.notifyDataSetChanged();
			// Example: with pageNum 2, page 3 is requested, and pageNum becomes 3 only if rows
			// came back.
			activity.pageNum++;
		} else {
			AppUtils.showToast("无更多爱心传播者");
		}
		activity.listView.stopLoadMore();
		activity.hasMore = true;
	}
}
