/*
 * Caches the child views of one run row so MyRunListAdapter avoids repeated findViewById calls on
 * recycled rows.
 */
package com.pelsatro.volunteer.appcenter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RunViewHolder
{
    TextView countView;
    ImageView icon;
    LinearLayout topLayout;
    TextView yearView;
    TextView monthDayView;
    TextView timeView;
    TextView nameView;
    TextView donationView;
}
