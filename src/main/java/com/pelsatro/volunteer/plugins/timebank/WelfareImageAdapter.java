/*
 * Adapts activity.coupons to image-only rows, reading the field on every call. A list reassigned
 * by LoadYiBeiInfoTask is therefore picked up when the list next redraws. Each row loads the
 * coupon's picture through AppUtils.loadImageDefault.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.WelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;

class WelfareImageAdapter extends BaseAdapter {

    final TimeBankActivity activity;

    WelfareImageAdapter(TimeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.coupons.size();
    }

    @Override
    public Object getItem(int location) {
        return this.activity.coupons.get(location);
    }

    @Override
    public long getItemId(int id) {
        // The position is returned as the id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ImageViewHolder holder;
        // Only a new row inflates item_pic and stores an ImageViewHolder tag. A recycled row
        // reuses its tag, and only its image is rebound.
        if (convertView == null) {
            holder = new ImageViewHolder();
            view = AppUtils.inflateView(R.layout.item_pic);
            holder.image = (ImageView) view.findViewById(R.id.iv_content);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ImageViewHolder) view.getTag();
        }
        WelfareListBean bean = activity.coupons.get(position);
        AppUtils.loadImageDefault(holder.image, bean.pic);
        return view;
    }
}
