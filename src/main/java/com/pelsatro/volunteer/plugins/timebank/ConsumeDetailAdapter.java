/*
 * Adapts the activity's items list to list rows showing an image, title, time, validity date and
 * price. It reads activity.items on every call, so rows added or replaced by the refresh and
 * load-more tasks appear after notifyDataSetChanged.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.MyCostWelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

class ConsumeDetailAdapter extends BaseAdapter {
    final TimeBankConsumeDetailActivity activity;

    ConsumeDetailAdapter(TimeBankConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ConsumeViewHolder holder;
        // Only a new row inflates the layout and caches its child views in a ConsumeViewHolder
        // tag. A recycled row reuses that tag, so every field is rebound below.
        if (convertView == null) {
            holder = new ConsumeViewHolder();
            view = AppUtils.inflateView(R.layout.list_consume_detail_item);
            holder.image = (ImageView) view.findViewById(R.id.iv_image);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.validDate = (TextView) view.findViewById(R.id.tv_valid_date);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ConsumeViewHolder) view.getTag();
        }
        MyCostWelfareListBean bean = activity.items.get(position);
        AppUtils.loadImageDefault(holder.image, bean.pic);
        holder.title.setText(bean.title);
        // The result of splitHoursMinutes is split on commas, and parts 0 and 1 are shown as hours
        // and minutes, so it must yield at least two parts.
        String[] time = DateUtils.splitHoursMinutes(bean.thetime).split(",");
        holder.time.setText(time[0] + "时" + time[1] + "分");
        holder.validDate.setText("有效日期至：" + DateUtils.formatTimestampDate(bean.limittime));
        // Set on every bind so a recycled row always shows its price.
        holder.price.setVisibility(View.VISIBLE);
        holder.price.setText(bean.price);
        return view;
    }
}
