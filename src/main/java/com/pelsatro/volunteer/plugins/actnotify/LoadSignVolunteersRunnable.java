/*
 * One instance runs twice. The first run fetches page 1, and the second, posted to the main
 * thread, shows the list.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.pelsatro.volunteer.bean.GetAlreadySignVolunteerBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

/**
 * 先在后台线程获取第一页参与者，再把自己交给主线程显示列表
 */
class LoadSignVolunteersRunnable implements Runnable {
	final AlreadySignActivity activity;
	private List<GetAlreadySignVolunteerBean> result;
	/**
	 * Tells the two runs apart. It is set before the repost so that the second run skips the
	 * fetch.
	 */
	private boolean fetched = false;

	LoadSignVolunteersRunnable(AlreadySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!fetched) {
			result = activity.fetchSignedUsers(1);
			fetched = true;
			AppUtils.runOnMainThread(this);
			return;
		}
		// A null result still installs the adapter over the current contents of items.
		if (result != null) {
			activity.items.addAll(result);
		}
		activity.adapter = new AlreadySignAdapter(activity);
		activity.listView.setAdapter(activity.adapter);
	}
}
