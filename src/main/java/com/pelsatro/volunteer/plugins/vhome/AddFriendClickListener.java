/*
 * Each click starts a new AddFriendTask for this user's id with the adapter's activity, so
 * repeated taps start repeated tasks.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.view.View;

import com.pelsatro.volunteer.bean.UserInfo;

/**
 * 点击成员条目底部：直接添加该义工为朋友
 */
class AddFriendClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final UserInfo user;

    AddFriendClickListener(MemberAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        new AddFriendTask(adapter.activity, user.getUserid()).execute();
    }
}
