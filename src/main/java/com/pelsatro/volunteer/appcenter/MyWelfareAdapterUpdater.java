/*
 * Main-thread follow-up to MyWelfareRefreshRunnable: calls showCoupon, then attaches a new
 * NumbersAdapter built over the activity's numbers.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 装载数据到适配器中，在主线程中运行
 */
class MyWelfareAdapterUpdater implements Runnable {
    final MyWelfareRefreshRunnable task;

    MyWelfareAdapterUpdater(MyWelfareRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showCoupon();
        task.activity.adapter = new NumbersAdapter(task.activity);
        task.activity.listView.setAdapter(task.activity.adapter);
    }
}
