/*
 * Ends a load-more on the message list. doInBackground does no work, and onPostExecute, on the UI
 * thread, ends the list view's load-more state and then refreshes the adapter.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;

class ReloadMessagesTask extends AsyncTask<Void, Void, Void> {
    final MessageIndActivity activity;

    ReloadMessagesTask(MessageIndActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.messageListView.stopLoadMore();
        activity.messageAdapter.notifyDataSetChanged();
    }
}
