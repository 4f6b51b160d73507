/*
 * Caches one activity row's child views, so MyActivitiesAdapter looks them up once per inflated
 * row and reuses them through the row's tag when the row is recycled.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
  ImageView picture;
  TextView titleView;
  TextView timeView;
  TextView signButton;
  TextView statusView;
  TextView joinCountView;
  TextView needMembersView;
  RelativeLayout itemLayout;
  LinearLayout actionLayout;
  LinearLayout ownerLayout;
  LinearLayout signLayout;
  TextView durationView;
  ImageView ownerIcon;
  ImageView recommendIcon;
}
