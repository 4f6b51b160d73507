/*
 * Posted to the main thread by LoadPeopleRunnable once its adapter exists, and attaches that
 * adapter to the activity's list view.
 */
package com.pelsatro.volunteer.appcenter;

class ApplyAdapterRunnable implements Runnable {
    final LoadPeopleRunnable parent;

    ApplyAdapterRunnable(LoadPeopleRunnable loadPeopleRunnable) {
        this.parent = loadPeopleRunnable;
    }

    @Override
    public void run() {
        parent.activity.listView.setAdapter(parent.activity.adapter);
    }
}
