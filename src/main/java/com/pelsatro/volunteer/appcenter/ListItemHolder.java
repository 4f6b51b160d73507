/*
 * Row holder for AppCenterAdapter that caches an avatar image and a name label, with a reference
 * to the adapter that owns it.
 */
package com.pelsatro.volunteer.appcenter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {

    ImageView avatar;
    TextView nameText;
    final AppCenterAdapter owner;

    ListItemHolder(AppCenterAdapter adapter) {
        owner = adapter;
    }

}
