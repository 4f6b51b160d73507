package com.pelsatro.volunteer.appcenter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.meg7.widget.CircleImageView;

/**
 * Row holder for RunListAdapter that caches the nine child views of run_item_list: two logos, the
 * status icon, the name and enterprise labels, the action button, the official badge and the two
 * step labels.
 */
class RunListViewHolder {

    CircleImageView orgLogo;
    CircleImageView enterpriseLogo;
    ImageView statusIcon;
    TextView marketName;
    TextView enterpriseText;
    TextView actionButton;
    ImageView officialBadge;
    TextView targetStepText;
    TextView doneStepText;

}
