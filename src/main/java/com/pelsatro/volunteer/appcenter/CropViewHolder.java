package com.pelsatro.volunteer.appcenter;

import android.widget.TextView;

/**
 * 战队列表每项的ViewHolder
 * @see {@link com.pelsatro.volunteer.appcenter.CropListAdapter#getView(int, android.view.View, android.view.ViewGroup)}
 */
class CropViewHolder
{
	TextView name;// 战队名称
	TextView creator;// 战队创始人
	TextView joinButton;// 加入按钮
}
