/*
 * Supplies the rows of ActivityListPage's activity list, reading the page's activities field on
 * every call. If that list is replaced, notifyDataSetChanged is needed before the next layout.
 * Each row shows the title, date range, status text, joined and needed counts, a level icon and
 * optional owner and recommend badges. Clicking a row opens the web detail screen through
 * OpenDetailListener. Rows are recycled through an ActivityListHolder kept in the view's tag.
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

class ActivityListAdapter extends BaseAdapter {
    final ActivityListPage outer;

    ActivityListAdapter(ActivityListPage outer) {
        super();
        this.outer = outer;
    }

    public int getCount() {
        // A null list counts as empty, so no rows are shown before data arrives.
        return outer.activities == null ? 0 : outer.activities.size();
    }

    public Object getItem(int position) {
        // Assumes a non-null list and a position below getCount.
        return outer.activities.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ActivityListHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only once per inflated view.
        if (convertView != null) {
            holder = (ActivityListHolder)convertView.getTag();
        } else {
            convertView = View.inflate(outer.context, R.layout.act_item, null);
            holder = new ActivityListHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.level_picture);
            holder.title = (TextView) convertView.findViewById(R.id.act_title);
            holder.time = (TextView) convertView.findViewById(R.id.act_time);
            holder.status = (TextView) convertView.findViewById(R.id.act_status);
            holder.joinCount = (TextView) convertView.findViewById(R.id.join_count);
            holder.needMembers = (TextView) convertView.findViewById(R.id.need_members);
            holder.extraLabel = (TextView) convertView.findViewById(R.id.extra_label);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.act_list_item);
            holder.ownerBadge = (ImageView)convertView.findViewById(R.id.owner_badge);
            holder.recommendBadge = (ImageView)convertView.findViewById(R.id.recommend_badge);
            holder.badges = (LinearLayout)convertView.findViewById(R.id.badges);
            convertView.setTag(holder);
        }

        ActivitiesInfo info = outer.activities.get(position);
        holder.title.setText(info.getTitle());

        String started = info.getStarttime();
        String ended = info.getEndtime();
        String signstop = info.getStoptime();
        // Start and end are formatted separately and joined with a dash into a single range.
        holder.time.setText(DateUtils.formatTimestampDate(started) + "-" + DateUtils.formatTimestampDate(ended));
        holder.status.setText(ActivityStatusHelper.getStatusText(info));
        holder.joinCount.setText(info.getJoincount());
        // The needed count gets a leading slash, so the two labels read as joined over needed.
        holder.needMembers.setText("/" + info.getNeedmembers());
        holder.extraLabel.setVisibility(View.GONE);

        holder.container.setOnClickListener(new OpenDetailListener(this, info));
        // Badges are hidden first on every call because a recycled row may still show badges from
        // the item it displayed before.
        holder.ownerBadge.setVisibility(View.GONE);
        holder.recommendBadge.setVisibility(View.GONE);
        holder.badges.setVisibility(View.GONE);
        // Sign-up stop, start and end times are combined into one status value, which setLevelIcon
        // turns into the row's icon.
        int level = DateUtils.getActivityStatus(signstop, started, ended);
        outer.setLevelIcon(holder.picture, level);
        holder.picture.setTag(info.getPic());
        AppUtils.loadImageDefault(holder.picture, info.getPic());

        // The owner badge and the badge strip appear only when the activity's creator id equals
        // the page's creatorUserId, which UserIdListener fills in.
        if (info.getUserid().equals(outer.creatorUserId)) {
            holder.ownerBadge.setVisibility(View.VISIBLE);
            holder.badges.setVisibility(View.VISIBLE);
        }

        // A recommend value of the string "1" marks a recommended activity. Both badges share one
        // strip, which becomes visible if either of them applies.
        if (info.getRecommend().equals("1")) {
            holder.recommendBadge.setVisibility(View.VISIBLE);
            holder.badges.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
