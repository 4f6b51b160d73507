/*
 * FetchFirstPageRunnable posts this to the main thread to attach the adapter it built on the
 * worker thread.
 */
package com.pelsatro.volunteer.plugins.finance;

class SetAdapterRunnable implements Runnable {
    final FetchFirstPageRunnable loader;

    SetAdapterRunnable(FetchFirstPageRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.listView.setAdapter(loader.activity.adapter);
    }
}
