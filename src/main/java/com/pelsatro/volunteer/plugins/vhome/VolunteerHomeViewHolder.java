/*
 * Groups three text views, an avatar image and two layouts with the activity that owns them.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meg7.widget.CustomShapeImageView;

class VolunteerHomeViewHolder {

	final VolunteerHomeActivity activity;

	TextView nameView, timeView, statusView;
	CustomShapeImageView avatar;
	LinearLayout container, footer;

	VolunteerHomeViewHolder(VolunteerHomeActivity activity) {
		this.activity = activity;
	}
}
