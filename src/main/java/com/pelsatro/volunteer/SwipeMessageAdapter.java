/*
 * Binds activity.messages to swipeable rows. generateView inflates a row and stores a
 * SwipeMessageViewHolder in its tag. fillValues reads that holder back to show the title, content,
 * time and a read or unread icon, and wires the delete button. The adapter keeps no copy of the
 * list and reads activity.messages on every call, so replacing that list takes effect on the next
 * refresh.
 */
package com.pelsatro.volunteer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.pelsatro.volunteer.bean.SocketMessageBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class SwipeMessageAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {
    final MessageIndActivity activity;

    SwipeMessageAdapter(MessageIndActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the SwipeLayout inside each row that the swipe base class controls; it must match
        // the id looked up in generateView.
        return R.id.msg_item_svs;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = LayoutInflater.from(activity).inflate(
                R.layout.acc_message_item_swipe, null);
        SwipeMessageViewHolder holder = new SwipeMessageViewHolder(activity);
        holder.swipeLayout = (SwipeLayout) v
                .findViewById(R.id.msg_item_svs);
        holder.title = (TextView) v.findViewById(R.id.msg_item_title);
        holder.time = (TextView) v.findViewById(R.id.msg_item_time);
        holder.content = (TextView) v
                .findViewById(R.id.msg_item_content);
        holder.icon = (ImageView) v.findViewById(R.id.msg_item_icon);
        holder.deleteButton = (Button) v.findViewById(R.id.msg_item_delete_btn);
        v.setTag(holder);
        return v;
    }

    @Override
    public void fillValues(int position, View v) {
        SocketMessageBean msg = activity.messages.get(position);
        SwipeMessageViewHolder holder = (SwipeMessageViewHolder) v.getTag();
        holder.title.setText(msg.title);
        holder.content.setText(msg.msg);

        // A time that does not parse with the pattern is shown as received instead of being
        // dropped.
        String timeText = formatTime(msg.time);
        if (timeText != null) {
            holder.time.setText(timeText);
        }

        // A new listener is made on every bind, so the delete button acts on the position and
        // holder of the item this recycled row shows now.
        holder.deleteButton.setOnClickListener(new DeleteMessageClickListener(this, position, holder));
        if (msg.read) {
            holder.icon.setImageResource(R.drawable.msg_read);
        } else {
            holder.icon.setImageResource(R.drawable.msg_unread);
        }
    }

    /**
     * Parses with the same pattern it formats with, so a parsable time comes back normalised:
     * single-digit fields are zero-padded, and text after a valid prefix is dropped. A
     * ParseException is logged and the input is returned unchanged.
     */
    private String formatTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.format(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
