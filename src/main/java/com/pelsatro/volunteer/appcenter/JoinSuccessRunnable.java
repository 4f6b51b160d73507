/*
 * Main-thread step posted after a successful join; it reaches RunActActivity through the listener
 * and adapter chain and calls its onRefresh.
 */
package com.pelsatro.volunteer.appcenter;

class JoinSuccessRunnable implements Runnable {

    final JoinMarketRunnable parent;

    JoinSuccessRunnable(JoinMarketRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void run() {
        parent.parent.adapter.activity.onRefresh();
    }
}
