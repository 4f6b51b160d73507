/*
 * Callback that copies a creator id returned by the server into MyActivities.creatorUserId. The
 * local-id callback does nothing, so only a server reply changes that field.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;

import com.pelsatro.volunteer.net.CreatorIdCallback;

class CreatorIdListener implements CreatorIdCallback {

	final MyActivities activity ;
	
	CreatorIdListener(final MyActivities activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onLocalId(String result) {
		
	}

	@Override
	public void onServerId(String result) {
		// An empty server reply keeps the previous creatorUserId.
		if(!TextUtils.isEmpty(result)) {
			activity.creatorUserId = result ;
		}
	}

}
