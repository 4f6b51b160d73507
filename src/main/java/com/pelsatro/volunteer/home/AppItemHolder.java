/*
 * Per-cell cache of the app grid's icon, title and badge views, stored in the cell's tag.
 */
package com.pelsatro.volunteer.home;

import android.widget.ImageView;
import android.widget.TextView;

class AppItemHolder {
	final AppCenterAdapter adapter;
	ImageView icon;
	TextView title;
	TextView badge;
	AppItemHolder(AppCenterAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
