/*
 * Holds one code row's number and password TextViews, kept as the row tag.
 */
package com.pelsatro.volunteer.appcenter;

import android.widget.TextView;

/**
 * 适配器UI
 */
class NumbersViewHolder {
    TextView numberText;
    TextView pwdText;
}
