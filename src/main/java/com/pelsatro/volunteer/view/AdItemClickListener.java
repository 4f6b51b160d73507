/*
 * Callback for a tapped ad that receives its ADInfo, its pager position and the clicked view.
 */
package com.pelsatro.volunteer.view;

import android.view.View;

import com.pelsatro.volunteer.bean.ADInfo;

/**
 * 轮播广告点击回调，position 为图片在轮播中的位置
 */
public interface AdItemClickListener {

	void onAdClick(ADInfo info, int position, View imageView);
}
