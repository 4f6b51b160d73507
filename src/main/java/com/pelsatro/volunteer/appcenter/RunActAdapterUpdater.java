/*
 * Main-thread step that attaches the adapter RunActLoadRunnable already created to
 * refreshListView.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 装载数据到适配器中，在主线程中运行
 */
class RunActAdapterUpdater implements Runnable {
    final RunActLoadRunnable loader;

    RunActAdapterUpdater(RunActLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.refreshListView.setAdapter(loader.activity.adapter);
    }
}
