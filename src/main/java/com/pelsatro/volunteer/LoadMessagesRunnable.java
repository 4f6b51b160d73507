/*
 * Queries the message store and posts the resulting list to the activity's handler with what 7.
 * MessageIndHandler then replaces activity.messages with that list and refreshes the adapter.
 */
package com.pelsatro.volunteer;

import android.os.Message;

import com.pelsatro.volunteer.bean.SocketMessageBean;

import java.util.List;

class LoadMessagesRunnable implements Runnable {
    final MessageIndActivity activity;

    LoadMessagesRunnable(MessageIndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<SocketMessageBean> temp = activity.messageStore.queryMessages();
        Message msg = activity.handler.obtainMessage(7);
        msg.obj = temp;
        activity.handler.sendMessage(msg);
    }
}
