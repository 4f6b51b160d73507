/*
 * Caches one history row's child views, so the adapter looks them up once per inflated row rather
 * than on every bind.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	LinearLayout container;
	TextView dateText;
	TextView minutesText;
	TextView minutesUnit;
	ImageView picture;
	TextView secondsText;
	TextView secondsUnit;
	TextView titleText;
}
