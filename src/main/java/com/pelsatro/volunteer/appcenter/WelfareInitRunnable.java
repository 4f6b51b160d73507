/*
 * Does the first coupon load for MyWelfareActivity. It fetches page one, stores it in
 * activity.coupons, and hands adapter setup to WelfareAdapterRunnable on the main thread.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.util.AppUtils;

class WelfareInitRunnable implements Runnable
{
    final MyWelfareActivity activity;

    WelfareInitRunnable(MyWelfareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Assigns the list the adapter and the later tasks will read; if this returns null, the
        // posted runnable attaches no adapter.
        activity.coupons = activity.loadCoupons(1);
        AppUtils.runOnMainThread(new WelfareAdapterRunnable(this));
        // Dismissed right after posting, so the dialog may close before the adapter is attached.
        activity.loadingDialog.dismiss();
    }
}
