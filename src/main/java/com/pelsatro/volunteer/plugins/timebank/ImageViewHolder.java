/*
 * Caches a welfare row's ImageView as the view tag for recycled rows.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.widget.ImageView;

class ImageViewHolder {
    ImageView image;
}
