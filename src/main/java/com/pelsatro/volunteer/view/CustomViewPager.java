/*
 * ViewPager that ignores all touch input, so pages change only through setCurrentItem calls.
 */
package com.pelsatro.volunteer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手势滑动的ViewPager，页面只由底部的标签切换
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepting leaves child views free to receive their own touches.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming no touches means a swipe never moves the page.
		return false;
	}
}
