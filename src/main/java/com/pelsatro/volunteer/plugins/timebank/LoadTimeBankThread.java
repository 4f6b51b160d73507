/*
 * Fetches the time bank info on this thread and hands the string to the activity's handler as a
 * message with what 1, to be handled on the handler's thread.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

class LoadTimeBankThread extends Thread {
    final TimeBankActivity activity;

    LoadTimeBankThread(TimeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String timeBank = TimeBankApi.fetchTimeBankInfo();
        Message message = activity.handler.obtainMessage(1);
        message.obj = timeBank;
        activity.handler.sendMessage(message);
    }
}
