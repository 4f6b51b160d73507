package com.pelsatro.volunteer;

import android.os.Message;

class CountdownRunnable2 implements Runnable {

    CountdownRunnable2(RegistActivity acticity2){
        activity = acticity2;
    }

    final RegistActivity activity;

    @Override
    public void run() {
        for (int i = 60; i > 0; i--) {
            Message message;
            try {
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
