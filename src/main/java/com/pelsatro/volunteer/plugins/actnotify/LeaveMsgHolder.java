/*
 * Row view cache for LeaveMsgAdapter, filled once when a row is inflated and kept in that row's
 * tag, along with the owning activity.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.widget.ImageView;
import android.widget.TextView;

class LeaveMsgHolder {
	
	final LeaveMsgActivity activity ;
	
	LeaveMsgHolder(final LeaveMsgActivity activity) {
		super();
		this.activity = activity ;
	}
	
	ImageView avatar ;
	
	TextView nameView ;
	
	TextView contentView ;
	
	TextView timeView ;
}
