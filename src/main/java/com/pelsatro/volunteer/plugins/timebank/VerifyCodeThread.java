/*
 * Hashes activity.password with EncryptUtil.md5 and saves it through TimeBankApi.savePassword. It
 * posts the result to the handler as what 2, which FindPasswordHandler handles. The password is
 * read when the thread runs, so it must be set before start.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

import com.pelsatro.volunteer.util.EncryptUtil;

class VerifyCodeThread extends Thread {

    final TimeBankFindPwdActivity activity;

    VerifyCodeThread(TimeBankFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String encrypted = EncryptUtil.md5(activity.password);
        int changed = TimeBankApi.savePassword(encrypted);
        Message message = activity.handler.obtainMessage();
        message.arg1 = changed;
        message.obj = encrypted;
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}
