/*
 * Posts a countdown to the change-phone activity's handler. It sleeps one second before each
 * message, so 60 arrives after one second and 1 after sixty, each message with what 3.
 */
package com.pelsatro.volunteer;

import android.os.Message;

class ChangePhoneCountdownRunnable implements Runnable {

    final ChangephoneActivity activity;

    ChangePhoneCountdownRunnable(ChangephoneActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        for(int i = 60; i > 0; i--) {
            try {
                Thread.sleep(1000L);
                Message message = new Message();
                message.what = 3;
                message.obj = i;
                this.activity.handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
