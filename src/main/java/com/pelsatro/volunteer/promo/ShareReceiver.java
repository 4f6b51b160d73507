/*
 * Each shareaction broadcast starts a new thread that runs AddYibeiTask with this receiver, whose
 * only state is type. Broadcasts with any other action are ignored.
 */
package com.pelsatro.volunteer.promo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 分享成功（广播 "shareaction"）后奖励 1 个益贝，type 为益贝交易类型
 */
public class ShareReceiver extends BroadcastReceiver {
	final String type;

	public ShareReceiver(String type) {
		this.type = type;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("shareaction".equals(intent.getAction())) {
			new Thread(new AddYibeiTask(this)).start();
		}
	}
}
