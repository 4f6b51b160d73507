/*
 * Holds the four child views of one welfare row, so WelfareAdapter looks them up once per inflated
 * row.
 */
package com.pelsatro.volunteer.appcenter;

import android.widget.ImageView;
import android.widget.TextView;

class MyWelfareViewHolder
{
    ImageView picView;
    TextView titleView;
    TextView countView;
    TextView dateView;
}
