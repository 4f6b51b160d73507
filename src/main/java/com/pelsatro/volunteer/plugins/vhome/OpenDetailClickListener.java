/*
 * Opens the short volunteer detail screen for a tapped member row. It reads the user from the
 * activity's member adapter and passes the name, a space-joined address, the user id and the
 * avatar link as intent extras that VolunteerDetailActivity reads back.
 */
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
        Intent intent = new Intent(activity, VolunteerDetailActivity.class);
        String userAddr = user.getProvince() + " " + user.getCity() + " "
                + user.getArea();
        intent.putExtra("name", user.getTruename());
        // Province "A", city "B" and an empty area give "A B ", trimmed to "A B"; a null part
        // becomes the text "null" through string concatenation.
        intent.putExtra("addr", userAddr.trim());
        intent.putExtra("userid", user.getUserid());
        intent.putExtra("face", user.getFace());
        Log.d(VolunteerHomeActivity.logTag, "user:" + user.toString());
        activity.startActivity(intent);
    }
}
