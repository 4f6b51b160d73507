/*
 * Binds WelfareCenterActivity.welfareList to card rows, reading the shared list on each call so
 * the page tasks only need notifyDataSetChanged. Views are found once per inflated row and cached
 * in a WelfareViewHolder on its tag. Each bind sets the picture, title, stock, denomination and
 * price, with DateUtils.showPrice spreading the price over two views.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.WelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

/**
 * 公益列表的适配器
 */
class WelfareListAdapter extends BaseAdapter
{
	final WelfareCenterActivity activity;

	WelfareListAdapter(WelfareCenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.welfareList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.welfareList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		WelfareViewHolder holder = null;
		if (convertView == null)
		{
			holder = new WelfareViewHolder();
			convertView = AppUtils.inflateView(R.layout.welfare_card_item);
			// 初始化View
			holder.picture = (ImageView)convertView.findViewById(R.id.welfare_card_pic);
			holder.title = (TextView)convertView.findViewById(R.id.welfare_card_name);
			holder.stock = (TextView)convertView.findViewById(R.id.welfare_card_lasts);
			holder.denomination = (TextView)convertView.findViewById(R.id.welfare_card_dono);
			holder.price = (TextView)convertView.findViewById(R.id.welfare_card_price);
			holder.priceSuffix = (TextView)convertView.findViewById(R.id.welfare_card_price_suffix);
			convertView.setTag(holder);
		}
		else
		{
			holder = (WelfareViewHolder)convertView.getTag();
		}
		// 设置公益信息
		WelfareListBean bean = activity.welfareList.get(position);
		// Every field is set on each bind, since a recycled row still holds the previous item's
		// values.
		AppUtils.loadImageDefault(holder.picture, bean.pic);
		holder.title.setText(bean.title);
		// Appending "" turns lasts into text whatever its type; e.g. 12 shows as "库存：12".
		holder.stock.setText("库存：" + bean.lasts + "");
		holder.denomination.setText(bean.denomination);
		// 处理价格式样
		if (!TextUtils.isEmpty(bean.price))
		{
			DateUtils.showPrice(holder.price, holder.priceSuffix, bean.price);
		}
		else
		{
			// 复用的行不留上一项的价格
			holder.price.setText("");
			holder.priceSuffix.setText("");
		}
		return convertView;
	}
}
