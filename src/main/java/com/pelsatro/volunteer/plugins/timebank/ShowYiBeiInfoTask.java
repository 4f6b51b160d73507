/*
 * Shows the loaded balance on the main thread and decides whether the claim button appears. It
 * sets activity.unclaimedYiBei, the amount ClaimYiBeiTask later sends.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.bean.YiBeiBean;

class ShowYiBeiInfoTask implements Runnable {
    final LoadYiBeiInfoTask outer;
    final YiBeiBean bean;

    ShowYiBeiInfoTask(LoadYiBeiInfoTask outer, YiBeiBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void run() {
        // 显示余额
        if (!TextUtils.isEmpty(bean.totalyibei)) {
            outer.activity.balanceView.setText(bean.totalyibei + "益贝");
        } else {
            outer.activity.balanceView.setText("0益贝");
        }

        // 显示是否可以领取代金券
        if (!TextUtils.isEmpty(bean.currentsumyibei)) {
            // The claimable amount is (timebank - totaltimesum) / 60 with integer division. For
            // example, 250 and 100 give 150 / 60 = 2, and any spare below 60 gives 0.
            try {
                int avaliableTime = Integer.parseInt(bean.timebank);
                int usedTime = Integer.parseInt(bean.totaltimesum);
                int spare = avaliableTime - usedTime;
                outer.activity.unclaimedYiBei = spare / 60;
                String pointString = "你还有" + outer.activity.unclaimedYiBei + "益贝未领取";
                outer.activity.pointsView.setText(pointString);
            } catch (Exception e) {
                outer.activity.unclaimedYiBei = 0;
                outer.activity.pointsView.setText("当前没有益贝可领取");
                outer.activity.claimButton.setVisibility(View.GONE);
            }
            // Zero or a negative amount, e.g. -90 / 60 = -1, hides the button.
            if (outer.activity.unclaimedYiBei > 0) {
                outer.activity.claimButton.setVisibility(View.VISIBLE);
                outer.activity.claimButton.setEnabled(true);
            } else {
                outer.activity.claimButton.setVisibility(View.GONE);
            }
        } else {
            outer.activity.pointsView.setText("当前没有益贝可领取");
            outer.activity.claimButton.setVisibility(View.GONE);
        }
    }
}
