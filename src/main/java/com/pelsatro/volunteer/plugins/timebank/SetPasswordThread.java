package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

import com.pelsatro.volunteer.util.EncryptUtil;

class SetPasswordThread extends Thread {
    final MyTimeBankActivity activity;
    final String url; // pwd

    SetPasswordThread(final MyTimeBankActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        final String a = EncryptUtil.md5(this.url);
        int savePassword = TimeBankApi.savePassword(a);

        final Message message = activity.handler.obtainMessage(1);
        message.arg1 = savePassword;
        message.obj = a;
        activity.handler.sendMessage(message);
    }
}
