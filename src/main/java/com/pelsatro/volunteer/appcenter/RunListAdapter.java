/*
 * List adapter over RunActActivity.runActList that binds each campaign row. A row shows step
 * figures, logos, a status icon from comparing today with the start and end dates, and an action
 * button set up to join, to donate or to do nothing. During binding it keeps a set of ids of
 * unfinished campaigns and writes the set's size to activity.unfinishedCount, which
 * JoinMarketRunnable reads. That count depends on which rows have been bound so far, because only
 * getView changes the set. The join and donate listeners hold this adapter and the row's bean and
 * reach the activity through the adapter.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meg7.widget.CircleImageView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.HashSet;
import java.util.Set;

class RunListAdapter extends BaseAdapter {

    // 2: join, 1: donate, 0: disabled
    private int buttonState = 0;

    // Campaigns going on or to be started, by id: a row bound again counts once
    private final Set<String> unfinished = new HashSet<String>();

    final RunActActivity activity;

    RunListAdapter(RunActActivity context) {
        this.activity = context;
    }

    @Override
    public int getCount() {
        return activity.runActList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.runActList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RunListViewHolder holder = null;
        // A new row inflates run_item_list and keeps every child view in a RunListViewHolder tag;
        // a recycled row reuses it, so each field below must be set on every bind or the old row's
        // value stays visible.
        if (convertView == null) {
            holder = new RunListViewHolder();
            convertView = AppUtils.inflateView(R.layout.run_item_list);
            holder.orgLogo = (CircleImageView) convertView.findViewById(R.id.org_logo);
            holder.enterpriseLogo = (CircleImageView) convertView.findViewById(R.id.enterprise_logo);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.run_status);
            holder.marketName = (TextView) convertView.findViewById(R.id.run_name);
            holder.enterpriseText = (TextView) convertView.findViewById(R.id.enterprise_name);
            holder.actionButton = (TextView) convertView.findViewById(R.id.run_item_button);
            holder.officialBadge = (ImageView) convertView.findViewById(R.id.offcial_badge);
            holder.targetStepText = (TextView) convertView.findViewById(R.id.target_step_text);
            holder.doneStepText = (TextView) convertView.findViewById(R.id.done_step_text);
            convertView.setTag(holder);
        } else {
            holder = (RunListViewHolder) convertView.getTag();
        }

        RunListBean bean = activity.runActList.get(position);

        holder.targetStepText.setText("目标步数：" + bean.targetstep);
        holder.doneStepText.setText("已捐步数：" + bean.sumstep);
        // The placeholders are set first, so a recycled row starts from them rather than from the
        // previous campaign's logos.
        holder.orgLogo.setImageResource(R.drawable.loading);
        holder.enterpriseLogo.setImageResource(R.drawable.loading);
        AppUtils.loadImageDefault(holder.orgLogo, bean.orglogo);
        AppUtils.loadImageDefault(holder.enterpriseLogo, bean.enterpriselogo);

        String today = DateUtils.getCurrentDateTime();
        String start = bean.startdate;
        String end = bean.enddate;

        // The bean's start and end values go through formatTimestampDateTime before being compared
        // with the current date-time string; front compares today with the start, behind compares
        // today with the end.
        int front = DateUtils.compareDateStrings(today, DateUtils.formatTimestampDateTime(start));
        int behind = DateUtils.compareDateStrings(today, DateUtils.formatTimestampDateTime(end));

        holder.statusIcon.setVisibility(View.VISIBLE);
        // Three outcomes: front -1 with behind 1 gives going_on; otherwise behind -1 gives
        // finished; anything else gives to_be_started. Going-on and upcoming ids are added to the
        // set and finished ids removed, so a campaign that changes state is counted by its latest
        // bind.
        if (front == -1 && behind == 1) {
            holder.statusIcon.setImageResource(R.drawable.going_on);
            unfinished.add(bean.marketID);
        } else {
            if (behind == -1) {
                holder.statusIcon.setImageResource(R.drawable.finished);
                unfinished.remove(bean.marketID);
            } else {
                holder.statusIcon.setImageResource(R.drawable.to_be_started);
                unfinished.add(bean.marketID);
            }
        }
        // Example: binding rows A (going on), B (finished) and C (upcoming) leaves {A, C} and
        // unfinishedCount 2; binding A again keeps 2, because the set ignores duplicates.
        activity.unfinishedCount = unfinished.size();

        holder.marketName.setText(bean.marketname);

        // The prefix before the bar comes from saved preferences and is the same on every row.
        String nick = PrefsUtils.getAssName(activity);

        holder.enterpriseText.setText(nick + "|" + bean.enterprisename);

        try {
            // isjoin must parse as an int; a null or non-numeric value goes to the catch below.
            int isJoin = Integer.parseInt(bean.isjoin);

            // Join is offered to any campaign not yet joined with behind 1, which covers both
            // going-on and upcoming rows. Donate is offered only to joined, going-on rows while
            // StepSensor.stepCount is positive. Example: joined, going on, with stepCount 0, gives
            // the disabled button.
            if (isJoin <= 0 && behind == 1) {
                holder.actionButton.setBackgroundResource(R.drawable.join_button_bg);
                holder.actionButton.setEnabled(true);
                holder.actionButton.setClickable(true);
                holder.actionButton.setText("");
                buttonState = 2;
                // Each bind sets a new listener, replacing the one a recycled row carried;
                // disabled rows set none, but setEnabled(false) keeps any leftover listener from
                // firing.
                holder.actionButton.setOnClickListener(new JoinClickListener(this, bean));
            } else if (front == -1 && behind == 1 && isJoin > 0 && StepSensor.stepCount > 0) {
                holder.actionButton.setText("捐赠步数");
                holder.actionButton.setBackgroundResource(R.color.button_card);
                holder.actionButton.setEnabled(true);
                holder.actionButton.setClickable(true);
                buttonState = 1;
                holder.actionButton.setOnClickListener(new DonateClickListener(this, bean));
            } else {
                holder.actionButton.setBackgroundResource(R.drawable.run_item_button_bg);
                holder.actionButton.setEnabled(false);
                holder.actionButton.setClickable(false);
                holder.actionButton.setText("");
                buttonState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No join flag: the row's button does nothing, not what the recycled row's did
            holder.actionButton.setBackgroundResource(R.drawable.run_item_button_bg);
            holder.actionButton.setEnabled(false);
            holder.actionButton.setClickable(false);
            holder.actionButton.setText("");
        }


        // The badge shows only when isofficial is exactly "1"; an empty or any other value hides
        // it, which also resets a recycled row.
        if (!TextUtils.isEmpty(bean.isofficial) && "1".equals(bean.isofficial)) {
            holder.officialBadge.setVisibility(View.VISIBLE);
        } else {
            holder.officialBadge.setVisibility(View.GONE);
        }

        return convertView;
    }


}
