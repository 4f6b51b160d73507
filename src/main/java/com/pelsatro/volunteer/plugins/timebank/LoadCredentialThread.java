package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

class LoadCredentialThread extends Thread {
    final TimeBankActivity activity;

    LoadCredentialThread(TimeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String sessionId = TimeBankApi.fetchTimeBankInfo();
        Message message = activity.handler.obtainMessage(1);
        message.obj = sessionId;
        activity.handler.sendMessage(message);
    }
}
