/*
 * Caches a cost row's three TextViews so that recycled rows skip repeated lookups.
 */
package com.pelsatro.volunteer;

import android.widget.TextView;

class CostViewHolder {
    TextView titleView;
    TextView dateView;
    TextView amountView;

    CostViewHolder(){

    }
}
