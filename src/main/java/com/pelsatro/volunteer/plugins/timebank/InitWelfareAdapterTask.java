/*
 * Main-thread step after coupons load that creates and attaches a WelfareImageAdapter only on the
 * first load. Later loads keep the existing adapter, which reads activity.coupons on each call.
 */
package com.pelsatro.volunteer.plugins.timebank;

class InitWelfareAdapterTask implements Runnable {
    final LoadYiBeiInfoTask outer;

    InitWelfareAdapterTask(LoadYiBeiInfoTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.couponAdapter == null) {
            outer.activity.couponAdapter = new WelfareImageAdapter(outer.activity);
            outer.activity.couponList.setAdapter(outer.activity.couponAdapter);
        }
    }
}
