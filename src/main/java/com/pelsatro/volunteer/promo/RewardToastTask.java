/*
 * Shows a fixed toast announcing a reward of one yibei; AddYibeiTask posts it to the main thread.
 */
package com.pelsatro.volunteer.promo;

import com.pelsatro.volunteer.util.AppUtils;

class RewardToastTask implements Runnable {
	final AddYibeiTask addTask;

	RewardToastTask(AddYibeiTask addYibeiTask) {
		addTask = addYibeiTask;
	}

	@Override
	public void run() {
		AppUtils.showToast("恭喜你获得1个益贝");
	}
}
