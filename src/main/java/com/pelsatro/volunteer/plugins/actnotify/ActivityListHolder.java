/*
 * Groups the views of one activity list row so a single object can carry them; it has no behavior,
 * and every field is package-visible.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ActivityListHolder {
    ImageView picture;
    TextView title;
    TextView time;
    TextView status;
    TextView joinCount;
    TextView needMembers;
    TextView extraLabel;
    RelativeLayout container;
    ImageView ownerBadge;
    ImageView recommendBadge;
    LinearLayout badges;

}
