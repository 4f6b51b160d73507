/*
 * Receives creator ids through CreatorIdCallback and records a server-supplied id with
 * AppInfoHelper.setCreatorId when it is non-empty and not "0"; local ids are ignored.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.net.CreatorIdCallback;
import com.pelsatro.volunteer.util.AppInfoHelper;

class MainAssociationListener implements CreatorIdCallback {

	private final MainActivity activity;

	MainAssociationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocalId(String userId) {
	}

	@Override
	public void onServerId(String userId) {
		if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
			AppInfoHelper.setCreatorId(userId);
		}
	}
}
