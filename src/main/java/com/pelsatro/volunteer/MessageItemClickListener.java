/*
 * Marks a tapped message as read, both in memory and in the message store, and redraws the list so
 * the row shows the read icon. Tapping an already-read message does nothing.
 */
package com.pelsatro.volunteer;

import android.view.View;
import android.widget.AdapterView;

import com.pelsatro.volunteer.bean.SocketMessageBean;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageIndActivity activity;

    MessageItemClickListener(MessageIndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is shifted down by one before indexing, so position 1 reads messages
        // index 0.
        SocketMessageBean msg = activity.messages.get(position - 1);
        if (!msg.read) {
            msg.read = true;
            activity.messageStore.markRead(msg.id);
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
