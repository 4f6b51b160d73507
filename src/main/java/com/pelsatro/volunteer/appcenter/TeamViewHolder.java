/*
 * Holds a team row's child views in the row's tag, so TeamListAdapter.getView skips findViewById
 * when a row is recycled.
 */
package com.pelsatro.volunteer.appcenter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.meg7.widget.CircleImageView;

class TeamViewHolder {
    TextView rankTextView;

    ImageView rankIconView;

    CircleImageView avatarView;
    TextView orgView;
    TextView stepView;
    TextView countView;
}
