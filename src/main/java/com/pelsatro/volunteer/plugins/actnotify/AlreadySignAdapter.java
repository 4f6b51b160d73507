/*
 * List adapter that renders each entry of AlreadySignActivity.items as an avatar and a name,
 * reusing row views through an AlreadySignHolder kept in each view's tag. It keeps no list of its
 * own, so the count, items and rows always follow the activity's current list.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetAlreadySignVolunteerBean;
import com.pelsatro.volunteer.util.AppUtils;

class AlreadySignAdapter extends BaseAdapter {
	
	final AlreadySignActivity activity ;
	
	AlreadySignAdapter(final AlreadySignActivity activity) {
		super();
		this.activity = activity ;
	}
	
	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlreadySignHolder holder = null ;
		// A new row is inflated and its child views are looked up once; a recycled row gets its
		// holder back from the tag and skips the findViewById calls.
		if(convertView == null) {
			holder = new AlreadySignHolder();
			convertView = AppUtils.inflateView(R.layout.activity_already_sign_item);
			holder.avatar = (ImageView)convertView.findViewById(R.id.as_avatar) ;
			holder.name = (TextView)convertView.findViewById(R.id.as_name);
			convertView.setTag(holder) ;
		} else {
			holder = (AlreadySignHolder)convertView.getTag() ;
		}
		GetAlreadySignVolunteerBean bean = activity.items.get(position) ;
		// Only status "1" shows a real identity: truename first, or the phone when truename is
		// empty. Any other status shows the fixed guest label.
		if("1".equals(bean.status)) {
			if(!TextUtils.isEmpty(bean.truename)) {
				holder.name.setText(bean.truename);
			} else {
				holder.name.setText(bean.phone) ;
			}			
			holder.name.setSelected(true);
		} else {
			holder.name.setText("游客");
		}
		// Both branches set the image, so a recycled row never keeps the previous entry's avatar.
		if(!TextUtils.isEmpty(bean.face)) {
			AppUtils.loadImageDefault(holder.avatar, bean.face);
		} else {
			holder.avatar.setImageResource(R.drawable.app_mine_default_avatar);
		}
		return convertView;
	}

	
}
