/*
 * List adapter that shows each entry of the activity's apps list as an icon and a title. It reads
 * activity.apps on every call instead of keeping its own copy, so count and rows follow that list;
 * rows are recycled through a ListItemHolder stored as the view tag.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;

/**
 * 应用中心适配器
 */
class AppCenterAdapter extends BaseAdapter {

    final AppCenterActivity activity;

    AppCenterAdapter(AppCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            // Only new rows are inflated; a recycled convertView already carries its holder, so
            // findViewById runs once per row view.
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_app, null);
            holder = new ListItemHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_app_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_app_name);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        AppCenterItem item = activity.apps.get(position);

        // Both values are resource ids, so each item supplies a drawable and a string resource,
        // not text.
        holder.avatar.setImageResource(item.iconResId);
        holder.nameText.setText(item.titleResId);

        return convertView;
    }

}
