/*
 * Supplies the rows of an AdapterView of app-center entries, each showing an item's icon, title
 * and a badge. getView reuses recycled rows through a holder kept in the view's tag, hides the
 * badge, then calls showBadge. showBadge picks one of four MainActivity counter methods by the
 * simple name of the item's target activity class.
 */
package com.pelsatro.volunteer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.appcenter.AppCenterItem;

import java.util.List;

class AppCenterAdapter extends BaseAdapter {

    private List<AppCenterItem> items;
    /**
     * MainActivity serves as both the inflation context and the source of the badge counts.
     */
    final MainActivity activity;

    public AppCenterAdapter(MainActivity activity, List<AppCenterItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppCenterViewHolder holder = null;
        // A fresh row is inflated and its three child views are looked up once; the holder saved
        // with setTag lets later recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.app_center_item, null);
            holder = new AppCenterViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.home_main_icon);
            holder.title = (TextView) convertView.findViewById(R.id.home_main_text);
            holder.badge = (TextView) convertView.findViewById(R.id.home_main_badge);
            convertView.setTag(holder);
        }else {
            holder = (AppCenterViewHolder) convertView.getTag();
        }
        AppCenterItem item = items.get(position);
        holder.icon.setImageResource(item.iconResId);
        holder.title.setText(item.titleResId);
        // The badge is reset to GONE before showBadge so a recycled row does not carry over the
        // badge state of the item it showed before.
        holder.badge.setVisibility(View.GONE);
        showBadge(item, holder.badge);
        return convertView;
    }

    /**
     * Matching is by Class.getSimpleName, so a class with the same simple name in any package
     * takes the same branch. A null activityClass, or a name outside the four, leaves the badge
     * hidden.
     */
    private void showBadge(AppCenterItem item, TextView badgeView) {
        Class<?> activityClass = item.activityClass;
        if (activityClass != null && badgeView != null) {
            if (activityClass.getSimpleName().equals("NewsActivity")) {
                this.activity.showNewsCount(badgeView);
            } else if (activityClass.getSimpleName().equals("VolunteerHomeActivity")) {
                this.activity.showVolunteerCount(badgeView);
            } else if (activityClass.getSimpleName().equals("ActNotifyActivity")) {
                this.activity.showActivityCount(badgeView);
            } else if (activityClass.getSimpleName().equals("MessageIndActivity")) {
                this.activity.showUnreadCount(badgeView);
            }
        }
    }
}
