/*
 * Called by RefreshListView when a pull-down refresh or a load of more rows starts.
 */
package com.pelsatro.volunteer.view;

/**
 * 下拉刷新、上拉加载更多的回调
 */
public interface RefreshListener {

	void onRefresh();

	void onLoadMore();
}
