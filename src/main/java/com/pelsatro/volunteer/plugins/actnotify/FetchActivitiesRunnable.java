/*
 * Runnable that requests page activity.pageNum and passes the outcome to the activity's handler.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Message;
import android.text.TextUtils;

class FetchActivitiesRunnable implements Runnable {
	
	final MyActivities activity ;
	
	FetchActivitiesRunnable(final MyActivities activity) {
		super();
		this.activity = activity ;
	}

	@Override
	public void run() {
		String result = activity.requestActivities(activity.pageNum);
		// A non-empty reply goes out as message 1, carrying the raw JSON for MyActivitiesHandler
		// to parse. An empty reply sends message 4, which only hides the footer.
		if(!TextUtils.isEmpty(result)) {
			Message msg = activity.handler.obtainMessage() ;
			msg.what = 1 ;
			msg.obj = result ;
			activity.handler.sendMessage(msg) ;
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
