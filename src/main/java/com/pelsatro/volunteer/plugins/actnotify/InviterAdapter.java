/*
 * Adapter with one row per entry of the activity's inviters list. It reads that list directly on
 * every call, so callers must call notifyDataSetChanged after they change it.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.ActLastInviterBean;
import com.pelsatro.volunteer.util.AppUtils;

/**
 * 爱心传播者列表，直接读取 activity.inviters
 */
class InviterAdapter extends BaseAdapter {

	final ActLoveShareActivity activity;

	InviterAdapter(ActLoveShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.inviters.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.inviters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			convertView = AppUtils.inflateView(R.layout.act_lastinviter_item);
		}
		// The name falls back to phone when truename is empty, and a viewtimes of 3 shows as 浏览3次.
		ActLastInviterBean bean = activity.inviters.get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.inviter_avatar);
		// The default avatar is set before bean.face is loaded, so a recycled row does not keep
		// the previous inviter's picture in the meantime.
		avatar.setImageResource(R.drawable.app_mine_default_avatar);
		AppUtils.loadImageDefault(avatar, bean.face);
		((TextView) convertView.findViewById(R.id.inviter_name)).setText(TextUtils
				.isEmpty(bean.truename) ? bean.phone : bean.truename);
		((TextView) convertView.findViewById(R.id.inviter_msg)).setText(bean.invitemsg);
		((TextView) convertView.findViewById(R.id.inviter_views)).setText("浏览"
				+ bean.viewtimes + "次");
		return convertView;
	}
}
