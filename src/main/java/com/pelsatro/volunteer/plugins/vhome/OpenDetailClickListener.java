package com.pelsatro.volunteer.plugins.vhome;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelsatro.volunteer.bean.UserInfo;

class OpenDetailClickListener implements AdapterView.OnItemClickListener {
    final VolunteerHomeActivity activity;

    OpenDetailClickListener(VolunteerHomeActivity volunteerHomeActivity) {
        this.activity = volunteerHomeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position 从1开始
        UserInfo user = (UserInfo) activity.memberAdapter.getItem(position - 1);
        Intent intent1 = new Intent(activity, VolunteerDetailActivity.class);
        String userAddr = user.getProvince() + " " + user.getCity() + " "
                + user.getArea();
        intent1.putExtra("name", user.getTruename());
        intent1.putExtra("addr", userAddr.trim());
        intent1.putExtra("userid", user.getUserid());
        intent1.putExtra("face", user.getFace());
        Log.d(VolunteerHomeActivity.logTag, "user:" + user.toString());
        activity.startActivity(intent1);
    }
}
