package com.pelsatro.volunteer.plugins.timebank;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.DateUtils;

class TimeBankHandler extends Handler {

	final TimeBankActivity activity;

	TimeBankHandler(final TimeBankActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(final Message message) {
		switch (message.what) {
		case 1:
			final String s = (String) message.obj;
			if (!TextUtils.isEmpty((CharSequence) s)) {
				final long lastRefreshTime = Long.parseLong(s);
				activity.lastRefreshTime = lastRefreshTime;
				DateUtils.setTimeParts(activity.totalBalance, activity.availableBalance, s);
			}
			activity.restartRefreshThread();
			break;
		case 2:
			final String str = (String) message.obj;
			if (!TextUtils.isEmpty((CharSequence) str)) {
				final String[] split = str.split(",");
				DateUtils.setTimeParts(activity.usedBalance, activity.donatedBalance, split[0]);
				DateUtils.setTimeParts(activity.expiredBalance, activity.rewardBalance, split[1]);
				activity.handler.removeMessages(3);
				activity.scrollView.setVisibility(0);
			}
			activity.contentLayout.setVisibility(8);
			break;
		case 3:
			activity.scheduleRefresh();
			break;
		}
	}
}
