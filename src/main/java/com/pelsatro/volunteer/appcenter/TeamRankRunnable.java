/*
 * Main-thread step that shows the team and info sections of the detail screen and fills them from
 * one team-list bean. It shows the bean's ranking as a place label and a summary of the team count
 * with the total donated steps.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.bean.ZhanDuiListBean;

class TeamRankRunnable implements Runnable {

    final RunActDetailActivity activity;
    final ZhanDuiListBean bean;

    TeamRankRunnable(RunActDetailActivity runActDetailActivity, ZhanDuiListBean zhanDuiListBean) {
        this.activity = runActDetailActivity;
        this.bean = zhanDuiListBean;
    }

    @Override
    public void run() {
        activity.teamLayout.setVisibility(View.VISIBLE);
        activity.infoLayout.setVisibility(View.VISIBLE);
        activity.sponsorText.setText("第" + bean.ranking + "名");
        // An empty or null sumstep prints 0, while ranking and countteam are concatenated as they
        // are, so a null there prints the text null.
        String sum = TextUtils.isEmpty(bean.sumstep) ? "0" : bean.sumstep;
        activity.enterpriseText.setText("共" + bean.countteam + "支战队，共捐赠" + sum + "步");
    }
}
