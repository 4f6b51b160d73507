/*
 * Adapter for the team ranking list. It reads rows straight from the activity's teamList, so code
 * that changes that list must call notifyDataSetChanged. Rows are inflated once and recycled, with
 * their child views cached in a TeamViewHolder kept as the row's tag. Each bound row shows a rank
 * icon or number, the organisation name, the step total and the volunteer count, with fallback
 * text for empty fields.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meg7.widget.CircleImageView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.ZhanDuiListBean;
import com.pelsatro.volunteer.util.AppUtils;

class TeamListAdapter extends BaseAdapter {
    final RunActZhanDuiActivity activity;

    TeamListAdapter(RunActZhanDuiActivity runActZhanDuiActivity) {
        activity = runActZhanDuiActivity;
    }

    @Override
    public int getCount() {
        // teamList must be non-null while this adapter is attached. TeamListLoader builds the
        // adapter only after a non-null fetch.
        return activity.teamList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.teamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TeamViewHolder holder;
        // With no recycled row, the layout is inflated and the six child views are looked up once.
        // The holder is then stored in the tag for reuse.
        if (view == null) {
            holder = new TeamViewHolder();
            view = AppUtils.inflateView(R.layout.run_team_list_item_new);
            holder.rankTextView = ((TextView) view
                    .findViewById(R.id.ordinaryTeamName));
            holder.avatarView = ((CircleImageView) view
                    .findViewById(R.id.ordinaryTeamImg));
            holder.orgView = ((TextView) view
                    .findViewById(R.id.ordinaryTeamManager));
            holder.stepView = ((TextView) view
                    .findViewById(R.id.ordinaryTeamStep));
            holder.countView = ((TextView) view
                    .findViewById(R.id.ordinaryTeamVolunteer));
            holder.rankIconView = ((ImageView) view
                    .findViewById(R.id.ordinaryTeamRank));
            view.setTag(holder);
        } else {
            // A recycled row still shows its old values, so every field below is set again.
            holder = (TeamViewHolder) view.getTag();
        }
        ZhanDuiListBean bean = activity.teamList
                .get(position);

        // The first three places show a rank icon, the rest their number
        if (position == 0) {
            holder.rankIconView
                    .setImageResource(R.drawable.rank_first);
            holder.rankIconView.setVisibility(View.VISIBLE);
            holder.rankTextView.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.rankIconView
                    .setImageResource(R.drawable.rank_second);
            holder.rankIconView.setVisibility(View.VISIBLE);
            holder.rankTextView.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.rankIconView
                    .setImageResource(R.drawable.rank_third);
            holder.rankIconView.setVisibility(View.VISIBLE);
            holder.rankTextView.setVisibility(View.GONE);
        } else {
            // Ranks are 1-based: position 3 shows "4". Every branch sets both the icon and rank text
            // visibility because a recycled row may carry the other state.
            holder.rankTextView.setText(position + 1 + "");
            holder.rankIconView.setVisibility(View.GONE);
            holder.rankTextView.setVisibility(View.VISIBLE);
        }
        // The avatar is hidden on every row, so avatarView is never filled.
        holder.avatarView.setVisibility(View.GONE);
        // A null or empty orgname shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(bean.orgname)) {
            holder.orgView.setText(bean.orgname);
        } else {
            holder.orgView.setText("未知");
        }
        // sumstepnumber and countvolunteer are strings that get a unit suffix, for example "1200"
        // becomes "1200步". An empty value shows 0 with the same suffix.
        if (!TextUtils.isEmpty(bean.sumstepnumber)) {
            holder.stepView.setText(bean.sumstepnumber + "步");
        } else {
            holder.stepView.setText("0步");
        }
        holder.stepView.setGravity(Gravity.CENTER);

        if (!TextUtils.isEmpty(bean.countvolunteer)) {
            holder.countView.setText(bean.countvolunteer + "人");
        } else {
            holder.countView.setText("0人");
        }
        return view;
    }
}
