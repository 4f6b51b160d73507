/*
 * Main-thread step posted by TeamListLoader. It copies the team count, step total and volunteer
 * count from the stats bean into their views. A null or empty field leaves that view's current
 * text unchanged.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.ZhanDuiListBean;

class TeamStatsUpdater implements Runnable {
    final TeamListLoader owner;
    final ZhanDuiListBean bean;

    TeamStatsUpdater(TeamListLoader owner, ZhanDuiListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.bean.countteam))
            owner.activity.teamCountView.setText(this.bean.countteam);
        if (!TextUtils.isEmpty(this.bean.sumstep))
            owner.activity.teamStepsView.setText(this.bean.sumstep);
        if (!TextUtils.isEmpty(this.bean.countvolunteer))
            owner.activity.volunteersView.setText(this.bean.countvolunteer);
    }
}
