package com.pelsatro.volunteer.appcenter;

/**
 * Main-thread step that attaches a new PeopleAdapter, which reads the activity's joinPeople, to
 * the detail screen's participant list; each run builds a fresh adapter.
 */
class SetPeopleAdapterRunnable implements Runnable {
    final RunActDetailActivity activity;

    SetPeopleAdapterRunnable(RunActDetailActivity runActDetailActivity) {
        this.activity = runActDetailActivity;
    }

    @Override
    public void run() {
        activity.peopleListView.setAdapter(new PeopleAdapter(activity));
    }
}
