/*
 * List adapter for the cost screen that reads the activity's items list directly, so rows follow
 * whatever the load tasks put there. Each row reuses a CostViewHolder kept in the view tag and
 * fills in a title from the type code, a date from the timestamp and a signed amount. Binding a
 * row also writes that row's totals into the activity's labels.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.volunteer.bean.YiBeiCostBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

class CostListAdapter extends BaseAdapter {
    final YiBeiCostDetailActivity activity;


    CostListAdapter(YiBeiCostDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts straight from the activity's list; CostAdapterAttacher creates the adapter only
        // after checking that items is non-null.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CostViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its three
        // TextViews are cached in a holder on the tag, which saves lookups on later binds.
        if (view == null) {
            holder = new CostViewHolder();
            view = AppUtils.inflateView(R.layout.list_item_yibei_cost);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.amountView = (TextView) view.findViewById(R.id.amount_text);
            view.setTag(holder);
        } else {
            holder = (CostViewHolder) view.getTag();
        }
        YiBeiCostBean cost = activity.items.get(position);
        // Type codes 0 through 5 and -1 each map to a fixed title; an empty code shows the
        // placeholder text instead.
        if (!TextUtils.isEmpty(cost.trantype)) {
            if ("0".equals(cost.trantype))
                holder.titleView.setText("\u65f6\u95f4\u9886\u53d6");
            else if ("1".equals(cost.trantype))
                holder.titleView.setText("\u7ec4\u7ec7\u540d\u7247\u5206\u4eab");
            else if ("2".equals(cost.trantype))
                holder.titleView.setText("\u9080\u8bf7\u4e49\u5de5");
            else if ("3".equals(cost.trantype))
                holder.titleView.setText("\u6d3b\u52a8\u9080\u670b\u53cb\u4e00\u8d77");
            else if ("4".equals(cost.trantype))
                holder.titleView.setText("\u5206\u4eab\u8d22\u52a1\u516c\u5f00");
            else if ("5".equals(cost.trantype))
                holder.titleView.setText("\u76ca\u6b65\u83b7\u5f97");
            else if ("-1".equals(cost.trantype))
                holder.titleView.setText("\u5151\u6362");
        } else {
            holder.titleView.setText("未获得");

        }

        if(!TextUtils.isEmpty(cost.adddate))
        {
            holder.dateView.setText(DateUtils.formatTimestampDate(cost.adddate));
        }else{
            holder.dateView.setText("未获得");
        }

        // The amount needs both fields: intype "1" adds a "+" and intype "0" adds a "-", so yibei
        // "20" with intype "0" shows "-20".
        if (!TextUtils.isEmpty(cost.intype) && !TextUtils.isEmpty(cost.yibei)) {
            if ("1".equals(cost.intype))
                holder.amountView.setText("+" + cost.yibei);
            else if ("0".equals(cost.intype))
                holder.amountView.setText("-" + cost.yibei);
        } else {
            holder.amountView.setText("未获得");
        }

        // Totals are read from each row's bean, so the labels show the sums carried by the row
        // bound most recently.
        if (!TextUtils.isEmpty(cost.outsum))
            activity.totalExpenseView.setText("\u5171\u652f\u51fa\uff1a" + cost.outsum);
        if (!TextUtils.isEmpty(cost.insum))
            activity.totalIncomeView.setText("\u5171\u6536\u5165\uff1a" + cost.insum);

        return view;
    }
}
