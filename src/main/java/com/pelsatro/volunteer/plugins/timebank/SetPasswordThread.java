/*
 * Runs the password through EncryptUtil.md5 off the UI thread and saves it on the server. It then
 * posts a what-1 message with the status in arg1 and the hash in obj.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

import com.pelsatro.volunteer.util.EncryptUtil;

class SetPasswordThread extends Thread {
    final MyTimeBankActivity activity;
    final String password;

    SetPasswordThread(final MyTimeBankActivity activity, final String password) {
        this.activity = activity;
        this.password = password;
    }

    public void run() {
        final String encrypted = EncryptUtil.md5(this.password);
        int status = TimeBankApi.savePassword(encrypted);

        final Message message = activity.handler.obtainMessage(1);
        message.arg1 = status;
        // The handler caches this hashed value, not the typed password, when the save succeeds.
        message.obj = encrypted;
        activity.handler.sendMessage(message);
    }
}
