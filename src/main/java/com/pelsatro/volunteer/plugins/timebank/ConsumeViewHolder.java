/*
 * Holds a consume-detail row's child views as the view tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.widget.ImageView;
import android.widget.TextView;

class ConsumeViewHolder {
    ImageView image;
    TextView title;
    TextView time;
    TextView validDate;
    TextView price;
}
