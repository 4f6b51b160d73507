/*
 * Main-thread follow-up to a successful claim: shows a success toast, then asks the
 * TimeBankActivity to schedule a refresh and reload the balance.
 */
package com.pelsatro.volunteer.plugins.timebank;

import com.pelsatro.volunteer.util.AppUtils;

class ClaimSuccessTask implements Runnable {

    final ClaimYiBeiTask outer;

    ClaimSuccessTask(ClaimYiBeiTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AppUtils.showToast("领取成功");
        outer.activity.scheduleRefresh();
        outer.activity.loadBalance();
    }
}
