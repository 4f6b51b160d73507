/*
 * Runs the owning activity's onRefresh, reached through the DonateStepsRunnable that posts it to
 * the main thread after a donation succeeds.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 刷新数据
 */
class DonateCallbackRunnable implements Runnable {
    final DonateStepsRunnable donateRunnable;

    DonateCallbackRunnable(DonateStepsRunnable donateRunnable) {
        this.donateRunnable = donateRunnable;
    }

    @Override
    public void run() {
        donateRunnable.activity.onRefresh();
    }
}
