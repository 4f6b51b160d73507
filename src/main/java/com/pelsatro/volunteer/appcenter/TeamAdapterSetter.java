/*
 * Attaches activity.adapter to listView. TeamListLoader posts it to the main thread after building
 * that adapter.
 */
package com.pelsatro.volunteer.appcenter;

class TeamAdapterSetter implements Runnable {
    final TeamListLoader owner;

    TeamAdapterSetter(TeamListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.listView.setAdapter(owner.activity.adapter);
    }
}
