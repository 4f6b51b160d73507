/*
 * List adapter over the host MyActivities screen's activities list, which it reads and extends in
 * place instead of keeping its own copy. addActivities merges a new page without repeating ids.
 * getView binds each row: title, time range, status, join counts, duration, and a sign-in button
 * whose state comes from the signdate flag and DateUtils.getActivityStatus. Row clicks open the
 * detail page, the sign button opens the QR scan, and the sign layout cancels a sign-up.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

class MyActivitiesAdapter extends BaseAdapter {
  final MyActivities outer;

  MyActivitiesAdapter(MyActivities myActivities) {
    outer = myActivities;
  }

  // Adds only the activities whose id is not in the list yet.
  private void mergeActivities(List<ActivitiesInfo> activities, boolean before) {
    // Incoming items are checked only against the current list, not against each other. For
    // example, current [A,B] with incoming [B,C,C] adds both copies of C. When the list is empty,
    // everything incoming is added without any check.
    List<ActivitiesInfo> missing = new ArrayList<ActivitiesInfo>();
    if (outer.activities.size() == 0) {
      outer.activities.addAll(activities);
    } else {
      for (ActivitiesInfo activity : activities) {
        boolean present = false;
        for (ActivitiesInfo exist : outer.activities) {
          if (activity.getActid().equals(exist.getActid())) {
            present = true;
          }
        }
        if (!present) {
          missing.add(activity);
        }
      }
      if (missing.size() > 0) {
        // With before set, the missing items are prepended in incoming order, so [A,B] plus [C,D]
        // becomes [C,D,A,B]. Otherwise they are appended, giving [A,B,C,D].
        if (before) {
          outer.activities.addAll(0, missing);
        } else {
          outer.activities.addAll(missing);
        }
      }
    }
  }

  /**
   * Appends a later page. It does not call notifyDataSetChanged, so the caller must call it before
   * the list redraws.
   */
  public void addActivities(List<ActivitiesInfo> activities) {
    mergeActivities(activities, false);
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows. getItem and getView still assume the list is non-null.
    return outer.activities == null ? 0 : outer.activities.size();
  }

  @Override
  public Object getItem(int position) {
    return outer.activities.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so an item's id changes when items are prepended.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled row reuses the ViewHolder stored in its tag. Every view state set below must
    // therefore be reset on each bind, because otherwise it would carry over from the previous
    // activity.
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = View.inflate(outer, R.layout.widget_my_activity_item2, null);
      holder = new ViewHolder();
      holder.picture = (ImageView) convertView.findViewById(R.id.picture);
      holder.titleView = (TextView) convertView.findViewById(R.id.title);
      holder.timeView = (TextView) convertView.findViewById(R.id.time);
      holder.statusView = (TextView) convertView.findViewById(R.id.status);
      holder.joinCountView = (TextView) convertView.findViewById(R.id.join_count);
      holder.needMembersView = (TextView) convertView.findViewById(R.id.need_members);
      holder.signButton = (TextView) convertView.findViewById(R.id.sign_button);
      holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
      holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.time_duartion_layout);
      holder.durationView = (TextView) convertView.findViewById(R.id.duration);
      holder.ownerIcon = (ImageView) convertView.findViewById(R.id.owner_icon);
      holder.recommendIcon = (ImageView) convertView.findViewById(R.id.recommend_icon);
      holder.ownerLayout = (LinearLayout) convertView.findViewById(R.id.owner_layout);
      holder.signLayout = (LinearLayout) convertView.findViewById(R.id.sign_layout);
      convertView.setTag(holder);
    }
    ActivitiesInfo actInfo = outer.activities.get(position);
    holder.titleView.setText(actInfo.getTitle());
    String startAt = actInfo.getStarttime();
    String finishAt = actInfo.getEndtime();
    String signAt = actInfo.getStoptime();

    holder.timeView.setText(DateUtils.formatTimestampDateTime(startAt) + "-" + DateUtils.formatTimestampDateTime(finishAt));
    holder.statusView.setText(ActivityStatusHelper.getStatusText(actInfo));
    holder.joinCountView.setText(actInfo.getJoincount());
    holder.needMembersView.setText("/" + actInfo.getNeedmembers());
    holder.itemLayout.setOnClickListener(new OpenDetailClickListener(this, actInfo));

    String during = actInfo.getGtime();
    holder.durationView.setText(during + " 小时");

    // The branches below treat the status codes like this: 2 shows the apply picture and the
    // cancel layout; 1, or a reached sign-in time, shows the signing picture; 3 and 4 grey out the
    // button.
    int activityStatus = DateUtils.getActivityStatus(signAt, startAt, finishAt);
    if (activityStatus == 2) {
      holder.picture.setImageResource(R.drawable.apply);
    } else if (activityStatus == 1 || ActivityStatusHelper.isSignInTime(actInfo.getStarttime())) {
      holder.picture.setImageResource(R.drawable.signing);
    }

    // Defaults for every row, written before the signdate and status branches that override them.
    holder.signButton.setText("签到");
    holder.signButton.setVisibility(View.VISIBLE);
    holder.signLayout.setVisibility(View.GONE);
    holder.ownerIcon.setVisibility(View.GONE);
    holder.recommendIcon.setVisibility(View.GONE);
    holder.ownerLayout.setVisibility(View.GONE);
    String sign_date = actInfo.getSigndate();

    // Only signdate "1" enables the button. "0" and any other value disable it, and values other
    // than "0" also switch the picture to noactive.
    if (sign_date.equals("1")) {
      holder.signButton.setEnabled(true);
      holder.signButton.setVisibility(View.VISIBLE);
      if (activityStatus == 2) {
        holder.signLayout.setVisibility(View.VISIBLE);
        holder.signLayout.setOnClickListener(new CancelSignUpClickListener(outer, actInfo.getActid()));
        holder.signButton.setVisibility(View.GONE);
      } else if (activityStatus == 3 || activityStatus == 4) {
        holder.picture.setImageResource(R.drawable.signend);
        holder.signButton.setBackgroundResource(R.drawable.button_gray_shape);
        holder.signButton.setEnabled(false);
      } else if (activityStatus == 1) {
        holder.signButton.setBackgroundResource(android.R.color.holo_green_light);
      }
      // Reaching the sign-in time makes the button visible again, even after status 2 hid it. It
      // turns the button green unless status is 3. It does not re-enable a button that status 4
      // disabled.
      if (ActivityStatusHelper.isSignInTime(actInfo.getStarttime())) {
        holder.signButton.setVisibility(View.VISIBLE);
        if (activityStatus != 3) {
          holder.signButton.setBackgroundResource(android.R.color.holo_green_light);
        }
      }
      holder.signButton.setOnClickListener(new SignInClickListener(this, actInfo));
    } else if (sign_date.equals("0")) {
      holder.signButton.setEnabled(false);
      holder.signButton.setBackgroundResource(R.drawable.button_gray_shape);
    } else {
      holder.signButton.setEnabled(false);
      holder.signButton.setBackgroundResource(R.drawable.button_gray_shape);
      holder.picture.setImageResource(R.drawable.noactive);
    }

    // 活动已结束
    if (activityStatus == 3) {
      holder.signButton.setEnabled(false);
      holder.signButton.setBackgroundResource(R.drawable.button_gray_shape);
    }

    String userId = actInfo.getUserid();
    // ownerLayout is shown when the row's creator matches creatorUserId or when the activity is
    // recommended, because both icons sit inside that layout.
    if (userId.equals(outer.creatorUserId)) {
      holder.ownerIcon.setVisibility(View.VISIBLE);
      holder.ownerLayout.setVisibility(View.VISIBLE);
    }
    String recomm_activity = actInfo.getRecommend();
    if (recomm_activity.equals("1")) {
      holder.recommendIcon.setVisibility(View.VISIBLE);
      holder.ownerLayout.setVisibility(View.VISIBLE);
    }

    // Loads the activity picture from getPic onto the same ImageView that the status image
    // resources were set on above.
    AppUtils.loadBackgroundImageAlt(holder.picture, actInfo.getPic());

    return convertView;
  }
}
