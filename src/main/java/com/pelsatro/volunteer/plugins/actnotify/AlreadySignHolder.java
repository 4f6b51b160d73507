/*
 * Cached row views for AlreadySignAdapter, stored in each row's tag.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.widget.ImageView;
import android.widget.TextView;

class AlreadySignHolder {
	
	ImageView avatar ;
	
	TextView name ;
}
