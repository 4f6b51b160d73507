/*
 * Applies message-list updates on the handler's thread. What 6 inserts one SocketMessageBean at
 * the top of activity.messages, and what 7 replaces the whole list with the one
 * LoadMessagesRunnable sent; both then refresh the adapter.
 */
package com.pelsatro.volunteer;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.SocketMessageBean;

import java.util.List;

class MessageIndHandler extends Handler {
    final MessageIndActivity activity;

    MessageIndHandler(MessageIndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                activity.messages.add(0, (SocketMessageBean) msg.obj);
                activity.messageAdapter.notifyDataSetChanged();
                break;
            case 7:
                // The list is swapped by reference. SwipeMessageAdapter reads activity.messages on
                // every call, so notifyDataSetChanged is enough for it to show the new list.
                activity.messages = (List<SocketMessageBean>) msg.obj;
                activity.messageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
