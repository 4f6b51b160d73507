/*
 * One instance runs twice. The first run does the fetches, and the second, posted to the main
 * thread, shows the list.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.pelsatro.volunteer.bean.ActLastInviterBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

/**
 * 先在后台线程获取邀请人数和第一页邀请人，再把自己交给主线程显示列表
 */
class LoadInvitersRunnable implements Runnable {
	final ActLoveShareActivity activity;
	private List<ActLastInviterBean> result;
	/**
	 * Tells the two runs apart. It is set before the repost so that the second run skips the
	 * fetches.
	 */
	private boolean fetched = false;

	LoadInvitersRunnable(ActLoveShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!fetched) {
			activity.fetchInviterCount();
			result = activity.fetchInviters(1);
			fetched = true;
			AppUtils.runOnMainThread(this);
			return;
		}
		// A null result still installs the adapter over the current contents of inviters.
		if (result != null) {
			activity.inviters.addAll(result);
		}
		activity.inviterAdapter = new InviterAdapter(activity);
		activity.listView.setAdapter(activity.inviterAdapter);
	}
}
