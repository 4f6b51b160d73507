/*
 * Runs the same 60-to-1 countdown for registration, sending the remaining count each second to the
 * registration activity's handler with what 3.
 */
package com.pelsatro.volunteer;

import android.os.Message;

class RegistCountdownRunnable implements Runnable {

    RegistCountdownRunnable(RegistActivity activity){
        this.activity = activity;
    }

    final RegistActivity activity;

    @Override
    public void run() {
        for (int i = 60; i > 0; i--) {
            Message message;
            try {
                // If the sleep is interrupted, the catch skips sending that pass's count.
                Thread.sleep(1000);
                message = new Message();
                message.what = 3;
                message.obj = i;
                activity.handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
