/*
 * Registered for broadcasts, but onReceive has no body, so every delivered intent is ignored.
 */
package com.pelsatro.volunteer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompeleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
