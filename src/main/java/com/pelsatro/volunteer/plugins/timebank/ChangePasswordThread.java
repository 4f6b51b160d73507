/*
 * Background thread that hashes the new password with EncryptUtil.md5 and saves the hash through
 * TimeBankApi.savePassword. It posts the integer result to the activity's handler as message what
 * 1, which ChangePasswordHandler handles.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

import com.pelsatro.volunteer.util.EncryptUtil;

class ChangePasswordThread extends Thread {

    final TimeBankChangePwdActivity activity;
    final String password;

    ChangePasswordThread(TimeBankChangePwdActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        String encrypted = EncryptUtil.md5(password);
        int changed = TimeBankApi.savePassword(encrypted);
        Message message = this.activity.handler.obtainMessage(1);
        message.arg1 = changed;
        message.obj = encrypted;
        this.activity.handler.sendMessage(message);
    }
}
