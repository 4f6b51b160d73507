/*
 * Updates the time-bank screen on the UI thread in chained steps. Message 1 carries the balance
 * and triggers loadCostSummary, message 2 carries the gettime,costtime pair and reveals the
 * content, and message 3 calls scheduleRefresh.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.util.DateUtils;

class TimeBankHandler extends Handler {

	final TimeBankActivity activity;

	TimeBankHandler(final TimeBankActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(final Message message) {
		switch (message.what) {
		case 1:
			final String timeBank = (String) message.obj;
			if (!TextUtils.isEmpty(timeBank)) {
				activity.timeBankSeconds = Long.parseLong(timeBank);
				DateUtils.setTimeParts(activity.totalBalance, activity.availableBalance, timeBank);
			}
			// Called even when no balance arrived, so the summary request, and with it the removal
			// of the loading view, still happen.
			activity.loadCostSummary();
			break;
		case 2:
			final String costSummary = (String) message.obj;
			if (!TextUtils.isEmpty(costSummary)) {
				final String[] split = costSummary.split(",");
				DateUtils.setTimeParts(activity.usedBalance, activity.donatedBalance, split[0]);
				DateUtils.setTimeParts(activity.expiredBalance, activity.rewardBalance, split[1]);
				// Drops pending refresh messages once the figures are shown.
				activity.handler.removeMessages(3);
				activity.scrollView.setVisibility(View.VISIBLE);
			}
			activity.loadingLayout.setVisibility(View.GONE);
			break;
		case 3:
			activity.scheduleRefresh();
			break;
		}
	}
}
