/*
 * Adapter that shows activity.numbers as rows of a code and its password. It reads the activity's
 * list on each call, so the refresh and load-more tasks change that list and then call
 * notifyDataSetChanged.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.MyWelfareDetailBean;
import com.pelsatro.volunteer.util.AppUtils;

/**
 * 适配器
 */
class NumbersAdapter extends BaseAdapter {

    final MyWelfareDetailActivity activity;

    NumbersAdapter(MyWelfareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // numbers must be non-null here; MyWelfareRefreshRunnable posts the runnable that builds
        // this adapter only when it is.
        return activity.numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NumbersViewHolder holder;
        // A null convertView means a new row: it is inflated and its two TextViews cached in the
        // tag; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new NumbersViewHolder();
            convertView = AppUtils.inflateView(R.layout.listitem_code);
            holder.numberText = (TextView) convertView.findViewById(R.id.welfare_code_code_no);
            holder.pwdText = (TextView) convertView.findViewById(R.id.welfare_code_code_pwd);
            convertView.setTag(holder);
        } else {
            holder = (NumbersViewHolder) convertView.getTag();
        }
        MyWelfareDetailBean.Numbers_data numbersBean = activity.numbers.get(position);

        holder.numberText.setText(numbersBean.number);
        holder.pwdText.setText(numbersBean.pwd);
        return convertView;
    }
}
