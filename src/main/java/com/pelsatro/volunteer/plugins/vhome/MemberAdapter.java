/*
 * Supplies rows of UserInfo to both the organisation member grid and the friend list. Fetched
 * pages are merged in by user id, appended for next pages or prepended for refreshed first pages.
 * getView fills each row with the name, time total, service target and avatar, and attaches a
 * detail listener and an add-friend listener to the row. Callers must call notifyDataSetChanged
 * after a merge for the view to update.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meg7.widget.CustomShapeImageView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.UserInfo;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

class MemberAdapter extends BaseAdapter {
	public MemberAdapter(VolunteerHomeActivity activity,
                         List<UserInfo> members) {
		this.activity = activity;
		this.members = members;
	}

	final VolunteerHomeActivity activity;
	/**
	 * Supplied by the caller and changed in place by the merge methods.
	 */
	private List<UserInfo> members;

	/**
	 * 将分页得到的志愿者数据合并到已有的数据中，而且需要排除相同id的对象
	 */
	private void mergeMembers(List<UserInfo> serverData, boolean prependHead) {
		List<UserInfo> toAdded = new ArrayList<UserInfo>();
		// On an empty list the page is copied as it is, with no id check.
		if (members.size() == 0) {
			members.addAll(serverData);
		} else {
			for (UserInfo user : serverData) {
				boolean isNew = true;
				// Each incoming user is compared against every held user, so one merge costs
				// incoming count times current size id comparisons; getUserid must not return null
				// here.
				for (UserInfo existsUser : members) {
					if (user.getUserid().equals(existsUser.getUserid())) {
						isNew = false;
						break;
					}
				}
				if (isNew) {
					toAdded.add(user);
				}
			}
			// Prepending keeps the page's own order: holding [C, D] and refreshing with [A, B, C]
			// gives [A, B, C, D].
			if (toAdded.size() > 0) {
				if (prependHead) {
					members.addAll(0, toAdded);
				} else {
					members.addAll(toAdded);
				}
			}
		}
	}

	/**
	 * 将一页数据追加到尾部
	 */
	public void appendMembers(List<UserInfo> newMembers) {
		mergeMembers(newMembers, false);
	}

	/**
	 * 加载刷新的第一页数据，放置在头部
	 */
	public void prependMembers(List<UserInfo> newMembers) {
		mergeMembers(newMembers, true);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift for every row when rows are prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VolunteerHomeViewHolder holder;
		// A freshly inflated row looks up its child views once and stores them in a holder; a
		// recycled row takes the holder from its tag.
		if (convertView == null) {
			convertView = AppUtils.inflateView(R.layout.volunteer_item);
			holder = new VolunteerHomeViewHolder(activity);
			convertView.setTag(holder);
			holder.avatar = (CustomShapeImageView) convertView
					.findViewById(R.id.volunteer_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.volunteer_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_total);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.volunteer_status);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.item_container);
			holder.footer = (LinearLayout) convertView
					.findViewById(R.id.item_footer);
		} else {
			holder = (VolunteerHomeViewHolder) convertView.getTag();
		}
		UserInfo volunteer = members.get(position);

		// Starts from the default picture so a recycled row does not keep the previous user's
		// avatar.
		holder.avatar.setImageResource(R.drawable.ic_volunteer_default);

		String realName = volunteer.getTruename();
		// Uses the phone number when the real name is null or empty.
		if (!TextUtils.isEmpty(realName)) {
			holder.nameView.setText(realName);
		} else {
			holder.nameView.setText(volunteer.getPhone());
		}

		String totalTime = DateUtils.splitHoursMinutes(volunteer.getTimebank());
		// Expects an "hours,minutes" pair: "12,30" is shown as 12时30分.
		String[] split = totalTime.split(",");
		holder.timeView.setText(split[0] + "时" + split[1] + "分");

		String faceUrl = volunteer.getFace();
		AppUtils.loadImageDefault(holder.avatar, faceUrl);
		holder.statusView.setText("服务意向：" + volunteer.servicetarget);
		// 为两个布局添加点击监听
		holder.container.setOnClickListener(new ViewDetailClickListener(this,
				volunteer));
		holder.footer.setOnClickListener(new AddFriendClickListener(this,
				volunteer));
		return convertView;
	}

}
