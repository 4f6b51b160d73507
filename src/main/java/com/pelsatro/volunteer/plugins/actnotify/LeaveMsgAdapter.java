/*
 * List adapter for leave-message rows that builds one growing list by merging pages into it.
 * prepend places newly fetched first-page items ahead of the list, and append adds later pages
 * behind it. Both go through mergeMessages, which drops any incoming message whose adddate and
 * content both match a message already held. Rows reuse a LeaveMsgHolder stored in the view tag.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

class LeaveMsgAdapter extends BaseAdapter {

	/**
	 * The backing list is the caller's own list, not a copy, so each merge also changes that list.
	 */
	private List<LeaveMsgBean> messages ;
	
	final LeaveMsgActivity activity ;
	
	public LeaveMsgAdapter(final LeaveMsgActivity activity, List msgs) {
		super();
		this.activity = activity ;
		this.messages = msgs ;
	}
	
	/**
	 * 合并集合
	 * @param msgs
	 * @param before 是否插入到原有集合前面
	 */
	private void mergeMessages(List<LeaveMsgBean> msgs, boolean before) {
		List<LeaveMsgBean> toAdds = new ArrayList<LeaveMsgBean>();
		// When the adapter is empty, every incoming message is added without any duplicate check,
		// including repeats inside msgs itself.
		if(messages.size() == 0) {
			messages.addAll(msgs);
		} else {
			// Each incoming message is checked against all messages already held. Incoming
			// messages are not compared with each other, so two equal messages in one page are
			// both added.
			for (LeaveMsgBean msg : msgs) {
				boolean flag = true ;
				for(LeaveMsgBean msg1 : messages) {
					// Two messages count as the same only if both adddate and content are equal.
					if(msg.adddate.equals(msg1.adddate) && msg.content.equals(msg1.content)) {
						flag = false ;
						break;
					}
				}
				if(flag) {
					toAdds.add(msg) ;
				}
			}
			if(toAdds.size() > 0) {
				// toAdds keeps the page order. For example, messages [A,B] and msgs [C,A] give
				// toAdds [C]; prepend then yields [C,A,B] and append yields [A,B,C].
				if(before) {
					messages.addAll(0, toAdds);
				} else {
					messages.addAll(toAdds);
				}
			}
		}
	}
	
	public void append(List<LeaveMsgBean> msgs) {
		mergeMessages(msgs, false);
	}
	
	public void prepend(List<LeaveMsgBean> msgs) {
		mergeMessages(msgs, true);
	}
	
	@Override
	public int getCount() {
		return messages.size() ;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveMsgHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_leave_message_item, null);
			holder = new LeaveMsgHolder(activity);
			convertView.setTag(holder);
			holder.avatar = (ImageView)convertView.findViewById(R.id.al_avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.al_name);
			holder.timeView = (TextView)convertView.findViewById(R.id.al_time);
			holder.contentView = (TextView)convertView.findViewById(R.id.al_content) ;
		} else {
			holder = (LeaveMsgHolder)convertView.getTag();
		}
		LeaveMsgBean msgBean = messages.get(position);
		// The default avatar background is reset on every bind, so a recycled row shows it until
		// the face image for this message loads.
		holder.avatar.setBackgroundResource(R.drawable.com_list_avatar_default);
		holder.contentView.setText(msgBean.content);
		// The display name is chosen in this order: orgname, then truename, then phone.
		if(!TextUtils.isEmpty(msgBean.orgname)) {
			holder.nameView.setText(msgBean.orgname);
		} else if(!TextUtils.isEmpty(msgBean.truename)){
			holder.nameView.setText(msgBean.truename);
		} else if(!TextUtils.isEmpty(msgBean.phone)) {
			holder.nameView.setText(msgBean.phone);
		}
		// adddate is a timestamp; it is formatted for display here and also serves as the
		// duplicate key in mergeMessages.
		holder.timeView.setText(DateUtils.formatTimestampDate(msgBean.adddate));
		AppUtils.loadBackgroundImage(holder.avatar, msgBean.face);
		return convertView;
	}
}
