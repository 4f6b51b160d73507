// Stand-in for the pull-to-refresh library's base view: wraps one scrolling view and reports a pull past either end.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	private final T refreshableView;
	private final int pullDistance;
	private Mode mode;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** Ends the refresh, so the next pull is reported again. */
	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& mode == Mode.BOTH && listener != null && !refreshing) {
			float dy = ev.getY() - downY;
			// Unlike the library, which starts a refresh only when the finger lifts after pulling
			// past its header, this stub reports it during the move, once it passes three touch
			// slops.
			if (dy > pullDistance && !refreshableView.canScrollVertically(-1)) {
				refreshing = true;
				listener.onPullDownToRefresh(this);
			} else if (dy < -pullDistance && !refreshableView.canScrollVertically(1)) {
				refreshing = true;
				listener.onPullUpToRefresh(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
