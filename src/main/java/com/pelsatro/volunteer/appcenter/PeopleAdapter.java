/*
 * List adapter over RunActDetailActivity.joinPeople that shows each participant's avatar, built
 * from the site host plus the person's face path. While binding rows it also fills the activity's
 * donatedSteps once. If the status label then holds the joined text, it rewrites the label to show
 * the donated step count.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.meg7.widget.CircleImageView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.util.AppUtils;

class PeopleAdapter extends BaseAdapter {

    final RunActDetailActivity activity;

    PeopleAdapter(RunActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.joinPeople.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.joinPeople.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleViewHolder holder = null;
        // A new row inflates people_item and keeps its avatar view in a PeopleViewHolder tag; a
        // recycled row reuses that tag.
        if (convertView == null) {
            holder = new PeopleViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.people_item, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.choice_crop_avatar);
            convertView.setTag(holder);
        } else {
            holder = (PeopleViewHolder) convertView.getTag();
        }
        // face is used as a path after the host, unlike RankingAdapter, which loads face as given.
        String uri = "http://www.charity-steps.example" + activity.joinPeople.get(position).face;
        AppUtils.loadImageDefault(holder.avatar, uri);
        // This runs only while donatedSteps is empty, so the first row bound supplies it, whatever
        // its position. If that row's curruserstepnumber is null, donatedSteps stays empty and the
        // next bind tries again; the text "null" is stored but the label is left unchanged.
        if (TextUtils.isEmpty(activity.donatedSteps)) {
            activity.donatedSteps = activity.joinPeople.get(position).curruserstepnumber;
            String status = activity.joinStatusText.getText().toString();
            if (!TextUtils.isEmpty(status) && "已经参与".equals(status)) {
                if (!TextUtils.isEmpty(activity.donatedSteps) && !"null".equals(activity.donatedSteps)) {
                    activity.joinStatusText.setText("已捐" + activity.donatedSteps + "步");
                }
            }
        }
        return convertView;
    }

}
