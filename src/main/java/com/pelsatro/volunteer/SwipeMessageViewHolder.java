/*
 * Holds the child views of one swipeable message row. SwipeMessageAdapter.generateView fills them,
 * and fillValues and DeleteMessageClickListener read them back through the row's tag.
 */
package com.pelsatro.volunteer;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

class SwipeMessageViewHolder {
    SwipeLayout swipeLayout;
    ImageView icon;
    TextView title;
    TextView content;
    TextView time;
    Button deleteButton;
    final MessageIndActivity activity;

    SwipeMessageViewHolder(MessageIndActivity activity) {
        this.activity = activity;
    }
}
