/*
 * Main-thread step posted by RunActivityLoader that fills the run banner from activity.runList.
 * Each of the first two entries gets a description line and a sponsor name. It then shows
 * bottomLayout and updates linkView when there are steps.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

class RunListUpdater implements Runnable {
    final RunActivityLoader owner;

    RunListUpdater(RunActivityLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only sizes 1 and 2 are handled. An empty list, or one with three or more entries,
        // changes no view. runList must be non-null, which RunActivityLoader checks before
        // posting.
        if (owner.activity.runList.size() == 1) {
            // The line joins the first entry's enterprisename with assName, then its unitstep
            // and valuedescription.
            String firstText = "和" + owner.activity.runList.get(0).enterprisename + "、" + owner.activity.assName + "一起走" + owner.activity.runList.get(0).unitstep + "步相当于" + owner.activity.runList.get(0).valuedescription;
            owner.activity.firstMarketView.setText(firstText);
            owner.activity.firstMarketView.setVisibility(View.VISIBLE);
            owner.activity.iconView.setVisibility(View.VISIBLE);
            owner.activity.firstSponsorView.setText(owner.activity.runList.get(0).enterprisename);
            owner.activity.bottomLayout.setVisibility(View.VISIBLE);
            // If steps is 0 or below, linkView keeps whatever text it already had.
            if (owner.activity.steps > 0) {
                owner.activity.linkView.setText("你当前有" + owner.activity.steps + "步可以捐赠！点击进入即可捐赠！");
            }
        }
        // This branch repeats every one-entry step for entry 0 before filling the second views, so
        // a change to the one-entry text must be made in both branches.
        if (owner.activity.runList.size() == 2) {
            String firstText = "和" + owner.activity.runList.get(0).enterprisename + "、" + owner.activity.assName + "一起走" + owner.activity.runList.get(0).unitstep + "步相当于" + owner.activity.runList.get(0).valuedescription;
            owner.activity.firstMarketView.setText(firstText);
            owner.activity.firstMarketView.setVisibility(View.VISIBLE);
            owner.activity.iconView.setVisibility(View.VISIBLE);
            owner.activity.firstSponsorView.setText(owner.activity.runList.get(0).enterprisename);
            // The second entry fills secondMarketView and secondSponsorView. The first keeps
            // firstMarketView and firstSponsorView.
            String secondText = "和" + owner.activity.runList.get(1).enterprisename + "、" + owner.activity.assName + "一起走" + owner.activity.runList.get(1).unitstep + "步相当于" + owner.activity.runList.get(1).valuedescription;
            owner.activity.secondMarketView.setText(secondText);
            owner.activity.secondMarketView.setVisibility(View.VISIBLE);
            owner.activity.iconView.setVisibility(View.VISIBLE);
            owner.activity.secondSponsorView.setText(owner.activity.runList.get(1).enterprisename);
            // bottomLayout becomes visible only in these two branches. HideBannerListener and a
            // zero step count in StepHandler hide it again.
            owner.activity.bottomLayout.setVisibility(View.VISIBLE);
            if (owner.activity.steps > 0) {
                owner.activity.linkView.setText("你当前有" + owner.activity.steps + "步可以捐赠！点击进入即可捐赠！");
            }
        }


    }
}
