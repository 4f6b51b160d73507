/*
 * Deletes a message when its row's delete button is clicked. It removes the entry at the position
 * captured at bind time from the activity's list, deletes it from the message store by id, closes
 * the swipe layout without animation and refreshes the list.
 */
package com.pelsatro.volunteer;

import android.view.View;

import com.pelsatro.volunteer.bean.SocketMessageBean;

class DeleteMessageClickListener implements View.OnClickListener {

    final int position;
    final SwipeMessageViewHolder holder;
    final SwipeMessageAdapter adapter;

    DeleteMessageClickListener(SwipeMessageAdapter adapter, int position, SwipeMessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SocketMessageBean msg = this.adapter.activity.messages.remove(position);
        this.adapter.activity.messageStore.deleteMessage(msg.id);
        holder.swipeLayout.close(false);
        this.adapter.activity.messageAdapter.notifyDataSetChanged();
    }
}
