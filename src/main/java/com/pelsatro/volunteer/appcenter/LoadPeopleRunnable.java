/*
 * Background job for the first load of RunActGiveDetailActivity. It replaces peopleList with page
 * 1, builds a RankingAdapter over it, and hands the adapter to the main thread through
 * ApplyAdapterRunnable. A null page skips the adapter step, and the wait dialog is closed in both
 * cases.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.util.AppUtils;

class LoadPeopleRunnable implements Runnable {
    final RunActGiveDetailActivity activity;

    LoadPeopleRunnable(RunActGiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.peopleList = activity.fetchPeople(1);
        if (activity.peopleList != null) {
            activity.adapter = new RankingAdapter(activity);
            AppUtils.runOnMainThread(new ApplyAdapterRunnable(this));
        }
        activity.closeWaitDailog();
    }
}
