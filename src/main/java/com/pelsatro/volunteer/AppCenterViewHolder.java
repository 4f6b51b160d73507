/*
 * Caches a row's icon, title and badge views, filled once by AppCenterAdapter when the row is
 * inflated.
 */
package com.pelsatro.volunteer;

import android.widget.ImageView;
import android.widget.TextView;

class AppCenterViewHolder {
    ImageView icon;
    TextView title;
    TextView badge;
    final AppCenterAdapter adapter;

    AppCenterViewHolder(AppCenterAdapter adapter) {
        this.adapter = adapter;
    }
}
