/*
 * A ListView with two text rows: a header that appears while the user drags down from the top and
 * starts a refresh past a set distance, and a footer that starts a load of more rows when tapped
 * or when scrolling stops at the end. Both actions call the RefreshListener. The refreshing and
 * loadingMore flags keep each action from starting again until stopRefresh or stopLoadMore clears
 * them, and a load never starts during a refresh.
 */
package com.pelsatro.volunteer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的列表。列表有且只有一个头部（下拉刷新提示），
 * 所以条目点击的 position 要减 1。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * Drag distance in touch pixels. A press at y 10 released at y 200 moves 190 and starts a
	 * refresh; a release at y 50 moves 40 and does not.
	 */
	private static final int PULL_DISTANCE = 60;

	private final TextView header;
	private final TextView footer;
	private RefreshListener listener;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 means no press has been seen since the last release.
	 */
	private float downY = -1;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = createText(context, "下拉刷新");
		header.setVisibility(View.GONE);
		footer = createText(context, "加载更多");
		footer.setOnClickListener(this);
		// Passing false keeps the header and footer from being selectable items, but both still
		// count in getCount.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// The list listens to its own scrolling, so setting another scroll listener later would
		// end the automatic load at the bottom.
		setOnScrollListener(this);
	}

	private static TextView createText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		return view;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	/** 刷新完成 */
	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
		header.setText("下拉刷新");
	}

	/** 加载更多完成 */
	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("加载更多");
	}

	private void startRefresh() {
		if (refreshing || listener == null) {
			return;
		}
		refreshing = true;
		header.setVisibility(View.VISIBLE);
		header.setText("正在刷新...");
		listener.onRefresh();
	}

	private void startLoadMore() {
		if (loadingMore || refreshing || listener == null) {
			return;
		}
		loadingMore = true;
		footer.setText("正在加载...");
		listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && getFirstVisiblePosition() == 0 && !refreshing) {
				header.setVisibility(ev.getY() - downY > 0 ? View.VISIBLE : View.GONE);
				header.setText(ev.getY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
				startRefresh();
			} else if (!refreshing) {
				header.setVisibility(View.GONE);
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// At idle, the last visible position equals getCount() - 1 only while the footer shows.
		// The second check needs at least one data row, so an empty list never asks for more.
		// Example: 20 rows plus header and footer give 22, and position 21 being visible starts a
		// load.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
