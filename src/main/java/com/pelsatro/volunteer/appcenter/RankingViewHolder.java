package com.pelsatro.volunteer.appcenter;

import android.widget.TextView;

import cn.meg7.widget.CircleImageView;

/**
 * Row holder for RankingAdapter that caches the rank, avatar, name, steps and percent views of
 * rank_item.
 */
class RankingViewHolder {
    TextView rankText;
    CircleImageView avatar;
    TextView nameText;
    TextView stepsText;
    TextView percentText;
}
