/*
 * Opens VolunteerDetailActivity for one member and passes name, address, user id and face as
 * intent extras.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.content.Intent;
import android.view.View;

import com.pelsatro.volunteer.bean.UserInfo;

/**
 * 点击成员条目：打开该义工的详细资料
 */
class ViewDetailClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final UserInfo user;

    ViewDetailClickListener(MemberAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, VolunteerDetailActivity.class);
        // Parts are joined with spaces and trimmed only at the ends. Province 浙江省, city 杭州市 and an
        // empty area give 浙江省 杭州市.
        String userAddr = user.getProvince() + " " + user.getCity() + " "
                + user.getArea();
        intent.putExtra("name", user.getTruename());
        intent.putExtra("addr", userAddr.trim());
        intent.putExtra("userid", user.getUserid());
        intent.putExtra("face", user.getFace());
        adapter.activity.startActivity(intent);
    }
}
