/*
 * Holds a row's text view so that getView can skip findViewById when a row is recycled.
 */
package com.pelsatro.volunteer;

import android.widget.TextView;

class ItemViewHolder {
	TextView textView;
}
