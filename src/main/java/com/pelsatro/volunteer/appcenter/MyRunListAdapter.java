/*
 * Binds MyRunActActivity's runs list to rows showing a run's date, name, join count and step
 * donations. Rows are recycled through a RunViewHolder stored as the view tag, so the child views
 * are looked up only once per inflated row. Every value is read live from activity.runs, so
 * callers must call notifyDataSetChanged after changing that list.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

class MyRunListAdapter extends BaseAdapter
{
    final MyRunActActivity activity;

    MyRunListAdapter(MyRunActActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.runs.size();
    }

    @Override
    public Object getItem(int i)
    {
        return activity.runs.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids are not stable across refreshes that reorder
        // runs.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        RunViewHolder holder;
        // A null view means no row is available for reuse: inflate one and cache its children;
        // otherwise reuse the holder stored in the tag.
        if (view == null)
        {
            holder = new RunViewHolder();
            view = AppUtils.inflateView(R.layout.item_myrunact_text);
            holder.countView = (TextView) view.findViewById(R.id.myrunact_item_count);
            holder.icon = (ImageView) view.findViewById(R.id.myrunact_item_icon);
            holder.topLayout = (LinearLayout) view.findViewById(R.id.myrunact_item_header);
            holder.yearView = (TextView) view.findViewById(R.id.myrunact_item_year);
            holder.monthDayView = (TextView) view.findViewById(R.id.myrunact_item_monthday);
            holder.timeView = (TextView) view.findViewById(R.id.myrunact_item_time);
            holder.nameView = (TextView) view.findViewById(R.id.myrunact_item_name);
            holder.donationView = (TextView) view.findViewById(R.id.myrunact_item_donation);
            view.setTag(holder);
        }
        else
            holder = (RunViewHolder) view.getTag();
        // Only the first row shows the header
        if (i == 0)
        {
            // Both branches set both views because recycled rows keep their old visibility.
            holder.icon.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.VISIBLE);
        } else
        {
            holder.icon.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.GONE);
        }
        // 设置日期
        RunListBean runlistbean;
        runlistbean = activity.runs.get(i);
        // Splits the formatted timestamp by fixed offsets: for a string shaped like yyyy-MM-dd
        // HH:mm this gives yyyy, MM-dd and HH:mm. If the string is too short, substring throws and
        // is caught, and the three date views are left as they were.
        try {
            String startdate = DateUtils.formatTimestampDateTime(runlistbean.startdate);
            String year = startdate.substring(0, 4);
            String monthday = startdate.substring(5, 10);
            String time = startdate.substring(11, startdate.length());
            holder.yearView.setText(year);
            holder.monthDayView.setText(monthday);
            holder.timeView.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.nameView.setText(runlistbean.marketname);
        // Shows the join count followed by the unit 次, e.g. 5 becomes "5次".
        holder.countView.setText(runlistbean.joincount + "次");
        // Overwritten on every bind, so it holds the join count of whichever row was bound most
        // recently.
        activity.activityCount = runlistbean.joincount;
        //计算个人捐赠和组织捐赠
        try {
            // Null or empty step values fall back to "0". For example, avgstep "1200" with a null
            // marketstepnumber shows 捐赠1200步(组织共捐赠0步).
            String privatestep = TextUtils.isEmpty(runlistbean.avgstep) ? "0" : runlistbean.avgstep;
            String orgStep = TextUtils.isEmpty(runlistbean.marketstepnumber) ? "0" : runlistbean.marketstepnumber;
            holder.donationView.setText("捐赠" + privatestep + "步(组织共捐赠" + orgStep + "步)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
