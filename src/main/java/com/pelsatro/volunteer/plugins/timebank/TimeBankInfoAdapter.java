/*
 * Binds the activity's items list to history rows and merges newly loaded pages into it. The load
 * tasks call prependItems or appendItems and then notifyDataSetChanged. The list lives on the
 * activity, so the adapter and the tasks share one backing list. Entries are matched by adddate,
 * so a refreshed first page adds only entries not already shown.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.TimeBankInfo;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

class TimeBankInfoAdapter extends BaseAdapter {
    final TimeBankStoreDetailActivity activity;

    TimeBankInfoAdapter(final TimeBankStoreDetailActivity activity) {
        this.activity = activity;
    }

    // Adds only entries whose adddate is not listed yet; atFront puts them at the front
    private void addItems(final List<TimeBankInfo> list, final boolean atFront) {
        // Example: listed adddates a,b and incoming b,c add only c. With atFront the list becomes
        // c,a,b, otherwise a,b,c. The load tasks check the list for null before calling.
        final List<TimeBankInfo> newItems = new ArrayList<TimeBankInfo>();
        // An empty list takes every entry as it is, with no duplicate check, not even within the
        // incoming page.
        if (activity.items.size() == 0) {
            activity.items.addAll(list);
        } else {
            for (final TimeBankInfo timeBankInfo : list) {
                boolean isNew = true;
                for (TimeBankInfo listed : activity.items) {
                    // Incoming adddate has to be non-null here, since equals is called on it.
                    if (timeBankInfo.adddate.equals(listed.adddate)) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    newItems.add(timeBankInfo);
                }
            }
            if (newItems.size() > 0) {
                if (atFront) {
                    activity.items.addAll(0, newItems);
                } else {
                    activity.items.addAll(newItems);
                }
            }
        }
    }

    public void appendItems(final List<TimeBankInfo> list) {
        this.addItems(list, false);
    }

    public int getCount() {
        return activity.items.size();
    }

    public Object getItem(final int position) {
        return activity.items.get(position);
    }

    /**
     * Row ids are positions, so they shift when entries are prepended.
     */
    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // A recycled row already carries its ItemViewHolder as a tag, set in the inflate branch
        // below.
        if (view != null) {
            itemViewHolder = (ItemViewHolder) view.getTag();
        } else {
            view = View.inflate(activity, R.layout.activity_timebank_store_details_item, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.container = (LinearLayout) view.findViewById(R.id.ll_tb_store_item_ctn);
            itemViewHolder.titleText = (TextView) view.findViewById(R.id.tv_tb_store_item_description);
            itemViewHolder.dateText = (TextView) view.findViewById(R.id.tv_tb_store_item_pubtime);
            itemViewHolder.minutesText = (TextView) view.findViewById(R.id.tv_tb_store_item_minute_balance);
            itemViewHolder.minutesUnit = (TextView) view.findViewById(R.id.tv_tb_store_item_minute_balance_unit);
            itemViewHolder.secondsText = (TextView) view.findViewById(R.id.tv_tb_store_item_seconds_balance);
            itemViewHolder.secondsUnit = (TextView) view.findViewById(R.id.tv_tb_store_item_seconds_balance_unit);
            itemViewHolder.picture = (ImageView) view.findViewById(R.id.iv_tb_store_item_image);
            view.setTag(itemViewHolder);
        }
        final TimeBankInfo timeBankInfo = activity.items.get(position);
        if (!TextUtils.isEmpty(timeBankInfo.title)) {
            itemViewHolder.titleText.setText(timeBankInfo.title);
        } else if (!TextUtils.isEmpty(timeBankInfo.description)) {
            itemViewHolder.titleText.setText(timeBankInfo.description);
        }
        // A start-end range needs both times; otherwise adddate alone is shown. Each time is
        // formatted by DateUtils.formatTimestampDate.
        if (!TextUtils.isEmpty(timeBankInfo.starttime) && !TextUtils.isEmpty(timeBankInfo.endtime)) {
            itemViewHolder.dateText.setText(DateUtils.formatTimestampDate(timeBankInfo.starttime) + "-" + DateUtils.formatTimestampDate(timeBankInfo.endtime));
        } else if (!TextUtils.isEmpty(timeBankInfo.adddate)) {
            itemViewHolder.dateText.setText(DateUtils.formatTimestampDate(timeBankInfo.adddate));
        }
        // thetime is split into minutes and remainder. For example, 125 gives 2 and 5, while 45
        // hides both minute views and shows 45.
        if (!TextUtils.isEmpty(timeBankInfo.thetime)) {
            // A non-numeric thetime makes parseLong throw NumberFormatException.
            final long totalSeconds = Long.parseLong(timeBankInfo.thetime);
            final long minutes = totalSeconds / 60L;
            final long seconds = totalSeconds % 60L;
            if (minutes > 0L) {
                itemViewHolder.minutesText.setText(minutes + "");
                itemViewHolder.minutesText.setVisibility(View.VISIBLE);
                itemViewHolder.minutesUnit.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.minutesText.setVisibility(View.GONE);
                itemViewHolder.minutesUnit.setVisibility(View.GONE);
            }
            itemViewHolder.secondsText.setText(seconds + "");
        }
        // Cleared first, so a recycled row does not keep the previous entry's picture while the
        // new one loads or when there is none.
        itemViewHolder.picture.setImageBitmap(null);
        if (!TextUtils.isEmpty(timeBankInfo.pic)) {
            AppUtils.loadImageDefault(itemViewHolder.picture, timeBankInfo.pic);
        }
        return view;
    }

    public void prependItems(final List<TimeBankInfo> list) {
        this.addItems(list, true);
    }
}
