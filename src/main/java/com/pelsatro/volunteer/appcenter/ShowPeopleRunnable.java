package com.pelsatro.volunteer.appcenter;

import android.view.View;

/**
 * Main-thread step that calls the detail activity's bindData and only then makes the content
 * layout visible, so the content appears after its data is bound.
 */
class ShowPeopleRunnable implements Runnable {
    final RunActDetailActivity activity;

    ShowPeopleRunnable(RunActDetailActivity runActDetailActivity) {
        this.activity = runActDetailActivity;
    }

    @Override
    public void run() {
        activity.bindData();
        activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
