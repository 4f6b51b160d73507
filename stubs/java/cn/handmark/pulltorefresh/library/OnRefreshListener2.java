// Stand-in for the pull-to-refresh library's listener of pulls at the top and the bottom.
package cn.handmark.pulltorefresh.library;

import android.view.View;

public interface OnRefreshListener2<V extends View> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
