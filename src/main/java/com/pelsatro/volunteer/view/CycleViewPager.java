/*
 * Fragment that builds its own ViewPager and also acts as the pager's page listener, the images'
 * click listener and the auto-scroll Runnable on its handler. setData and onCreateView may run in
 * either order, and whichever runs second binds the adapter. currentPosition, updated by
 * onPageSelected, drives the next auto-scroll step and the jump back from a copy page.
 */
package com.pelsatro.volunteer.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsatro.volunteer.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告页。循环时图片列表首尾各多一张副本（首张是最后一个广告，末张是第一个广告），
 * 翻到副本后无动画地跳回对应的真实页面；自动轮播时每隔 interval 毫秒翻到下一页。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, Runnable {

	private ViewPager viewPager;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private AdItemClickListener listener;
	private boolean cycle;
	private boolean autoScroll;
	private int interval = 5000;
	private int currentPosition;
	private final Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewPager = new ViewPager(getActivity());
		viewPager.setOnPageChangeListener(this);
		if (imageViews.size() > 0) {
			bindPager();
		}
		return viewPager;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * 设置图片和对应的广告；循环时 views 比 list 多首尾两张副本
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, AdItemClickListener listener) {
		this.imageViews = views;
		this.infos = list;
		this.listener = listener;
		for (ImageView view : views) {
			view.setOnClickListener(this);
		}
		// Before onCreateView the pager is null, so binding waits until then.
		if (viewPager != null) {
			bindPager();
		}
	}

	/**
	 * 开始自动轮播
	 */
	public void start() {
		// Removing first keeps repeated start calls from stacking several pending runs.
		handler.removeCallbacks(this);
		if (autoScroll) {
			handler.postDelayed(this, interval);
		}
	}

	private void bindPager() {
		viewPager.setAdapter(new CyclePagerAdapter(imageViews));
		// With ads A, B and C the cycling views are C A B C A, so position 1 shows the real A.
		currentPosition = cycle && imageViews.size() > 1 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
	}

	// 自动翻到下一页
	@Override
	public void run() {
		int count = imageViews.size();
		if (viewPager != null && viewPager.getAdapter() != null && count > 1) {
			// Example: with count 5, position 3 moves to 4, the copy of A. Without cycling, the
			// last page wraps to 0.
			viewPager.setCurrentItem((currentPosition + 1) % count, true);
		}
		// Reposts itself on every run, so only removeCallbacks stops the loop.
		handler.postDelayed(this, interval);
	}

	@Override
	public void onClick(View view) {
		int position = imageViews.indexOf(view);
		if (listener == null || position < 0 || infos.size() == 0) {
			return;
		}
		// Example with views C A B C A: position 0 gives index 2, ad C, and position 4 gives 3,
		// which wraps to 0, ad A.
		int index = cycle ? position - 1 : position;
		index = (index + infos.size()) % infos.size();
		listener.onAdClick(infos.get(index), position, view);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int count = imageViews.size();
		if (state != ViewPager.SCROLL_STATE_IDLE || !cycle || count < 3) {
			return;
		}
		// 停在副本上时跳到真实页面
		if (currentPosition == 0) {
			// With five views, the head copy at 0 jumps without animation to 3, the real last ad.
			currentPosition = count - 2;
			viewPager.setCurrentItem(currentPosition, false);
		} else if (currentPosition == count - 1) {
			currentPosition = 1;
			viewPager.setCurrentItem(currentPosition, false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting run once the fragment is destroyed.
		handler.removeCallbacks(this);
	}
}
