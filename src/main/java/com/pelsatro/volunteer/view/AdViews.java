/*
 * Builds the image views used as carousel pages.
 */
package com.pelsatro.volunteer.view;

import android.content.Context;
import android.widget.ImageView;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 轮播广告的图片视图
 */
public class AdViews {

	/**
	 * 创建铺满的图片视图，并异步加载 url 指向的图片
	 */
	public static ImageView createImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the image to fill the view and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		AppUtils.loadImageDefault(imageView, url);
		return imageView;
	}
}
