package com.pelsatro.volunteer.appcenter;

import android.widget.ImageView;
import android.widget.TextView;

/** 公益列表每项的ViewHolder */
class WelfareViewHolder
{
	ImageView picture;// 公益图片
	TextView title;// 公益标题
	TextView stock;// 库存
	TextView denomination;// 面额
	TextView price;// 价格
	TextView priceSuffix;// 价格尾部
}
