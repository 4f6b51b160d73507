package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

class LoadSessionThread extends Thread {
    final TimeBankActivity activity;

    LoadSessionThread(TimeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String sessionId = TimeBankApi.fetchCostSummary();
        Message message = activity.handler.obtainMessage(2);
        message.obj = sessionId;
        activity.handler.sendMessage(message);
    }
}
