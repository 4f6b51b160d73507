/*
 * List adapter over RunActGiveDetailActivity.peopleList that shows a ranking. Each row gets its
 * position plus one as rank, an avatar, a name, donated steps and the number of whole unitStep
 * units reached. List order is taken as rank order; nothing here sorts. Binding any row also
 * writes that row's sumstep into the activity's sumView, so the total shown comes from the last
 * bound row that has one.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meg7.widget.CircleImageView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.RunActPeopleBean;
import com.pelsatro.volunteer.util.AppUtils;

class RankingAdapter extends BaseAdapter {

    final RunActGiveDetailActivity activity;

    RankingAdapter(RunActGiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.peopleList.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.peopleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RankingViewHolder holder = null;
        if (view == null) {
            holder = new RankingViewHolder();
            view = AppUtils.inflateView(R.layout.rank_item);
            holder.rankText = (TextView) view.findViewById(R.id.rank);
            holder.avatar = (CircleImageView) view.findViewById(R.id.rank_icon);
            holder.nameText = (TextView) view.findViewById(R.id.rank_name);
            holder.stepsText = (TextView) view.findViewById(R.id.rank_step);
            holder.percentText = (TextView) view.findViewById(R.id.rank_bfb);
            view.setTag(holder);
        } else {
            holder = (RankingViewHolder) view.getTag();
        }
        RunActPeopleBean bean = activity.peopleList.get(i);
        holder.rankText.setText("" + (i + 1));
        holder.rankText.setVisibility(View.VISIBLE);
        // The loading image is set first so that a recycled row whose face is empty doesn't keep
        // the previous person's avatar.
        holder.avatar.setImageResource(R.drawable.loading);
        if (!TextUtils.isEmpty(bean.face)) {
            AppUtils.loadImageDefault(holder.avatar, bean.face);
        }
        if (!TextUtils.isEmpty(bean.truename)) {
            holder.nameText.setText(bean.truename);
        } else {
            holder.nameText.setText("未填写");
        }
        if (TextUtils.isEmpty(bean.summarketstep)) {
            holder.stepsText.setText("0步");
        } else {
            holder.stepsText.setText(bean.summarketstep + "步");
        }

        // Integer division: 2500 donated steps with a unitStep of 1000 shows 2. A non-numeric or
        // empty value, or a unitStep of 0, throws, and the row shows 0 with the same description.
        try {
            int donated = Integer.parseInt(bean.summarketstep);
            int value = Integer.parseInt(activity.unitStep);
            int percent = donated / value;
            holder.percentText.setText(percent + "(" + activity.valueDescription + ")");
        } catch (Exception e) {
            e.printStackTrace();
            holder.percentText.setText("0(" + activity.valueDescription + ")");
        }


        // sumView is shared by all rows, so each bind overwrites it; a row with an empty sumstep
        // leaves it unchanged.
        if (!TextUtils.isEmpty(bean.sumstep)) {
            activity.sumView.setText("" + bean.sumstep);
        }

        return view;
    }
}
