/*
 * Binds MyWelfareActivity's coupons list to rows showing a picture, title, count and exchange
 * date. Inflated rows carry a MyWelfareViewHolder in their tag, so recycled rows skip the view
 * lookups. Every call reads activity.coupons directly, so refresh and load-more tasks must notify
 * the adapter after changing it.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.MyWelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

class WelfareAdapter extends BaseAdapter
{
    final MyWelfareActivity activity;

    WelfareAdapter(MyWelfareActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.coupons.size();
    }

    @Override
    public Object getItem(int i)
    {
        return activity.coupons.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        MyWelfareViewHolder holder;
        // A null view means a fresh row is needed. Otherwise the recycled row's cached holder is
        // reused.
        if (view == null)
        {
            holder = new MyWelfareViewHolder();
            view = AppUtils.inflateView(R.layout.item_mywelfare_list);
            holder.picView = (ImageView) view.findViewById(R.id.mywelfare_item_pic);
            holder.titleView = (TextView) view.findViewById(R.id.mywelfare_item_title);
            holder.countView = (TextView) view.findViewById(R.id.mywelfare_item_count);
            holder.dateView = (TextView) view.findViewById(R.id.mywelfare_item_date);
            view.setTag(holder);
        }
        else
            holder = (MyWelfareViewHolder) view.getTag();
        MyWelfareListBean coupon = activity.coupons.get(i);
        AppUtils.loadImageDefault(holder.picView, coupon.pic);
        holder.titleView.setText(coupon.title);
        // Prefixes the count with 数量：, e.g. counts 3 shows 数量：3.
        holder.countView.setText("数量：" + coupon.counts);
        // gettime is formatted with the same helper the run list uses, after the 兑换日期： label.
        holder.dateView.setText("兑换日期：" + DateUtils.formatTimestampDateTime(coupon.gettime));
        return view;
    }
}
