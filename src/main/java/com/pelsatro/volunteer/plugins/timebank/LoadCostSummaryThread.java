/*
 * Fetches the cost summary on this thread and hands the string to the activity's handler as a
 * message with what 2, to be handled on the handler's thread.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

class LoadCostSummaryThread extends Thread {
    final TimeBankActivity activity;

    LoadCostSummaryThread(TimeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String costSummary = TimeBankApi.fetchCostSummary();
        Message message = activity.handler.obtainMessage(2);
        message.obj = costSummary;
        activity.handler.sendMessage(message);
    }
}
