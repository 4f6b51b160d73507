/*
 * Adapter that shows one circular avatar per entry of the activity's codeList, reading the list on
 * each call.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.meg7.widget.CircleImageView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.util.AppUtils;

class InviterAvatarAdapter extends BaseAdapter {

  final RequestJoinActActivity activity;
  InviterAvatarAdapter(RequestJoinActActivity activity) {
    this.activity = activity;
  }

  @Override public int getCount() {
    return activity.codeList.size();
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View view, ViewGroup viewGroup) {
    InviterAvatarHolder holder;
    // A new row stores its avatar view in an InviterAvatarHolder set as the view's tag. A recycled
    // row reads the holder back and skips findViewById.
    if (view == null) {
      holder = new InviterAvatarHolder();
      view = LayoutInflater.from(activity).inflate(R.layout.widget_invited_list_item, null);
      holder.avatar = (CircleImageView) view.findViewById(R.id.avatar_image);
      view.setTag(holder);
    } else {
      holder = (InviterAvatarHolder) view.getTag();
    }
    // face is appended to a fixed host prefix, so it must be a path on that host.
    AppUtils.loadImageDefault(holder.avatar, "http://www.volunteer-site.example" + activity.codeList.get(position).face);
    return view;
  }
}
