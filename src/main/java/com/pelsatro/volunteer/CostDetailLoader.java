/*
 * Background loader for the first cost page: it stores fetchPage(1) in the activity, then hands
 * adapter setup to the main thread through CostAdapterAttacher.
 */
package com.pelsatro.volunteer;

import com.pelsatro.volunteer.util.AppUtils;

class CostDetailLoader implements Runnable {
    final YiBeiCostDetailActivity activity;

    CostDetailLoader(YiBeiCostDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items = activity.fetchPage(1);
        AppUtils.runOnMainThread(new CostAdapterAttacher(this));
        activity.loadingDialog.dismiss();

    }
}
