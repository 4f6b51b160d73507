/*
 * Ends a refresh of the message list. doInBackground does no work, and onPostExecute, which runs
 * on the UI thread, refreshes the adapter and then ends the list view's refresh state.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;

class RefreshMessagesTask extends AsyncTask<Void, Void, Void> {
    final MessageIndActivity activity;

    RefreshMessagesTask(MessageIndActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.messageAdapter.notifyDataSetChanged();
        activity.messageListView.stopRefresh();
    }
}
