// Stand-in for the outside swipe row: the last child (surface) slides left on a swipe to reveal the first (bottom) child.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Slides the last child left over the first, by at most the first child's width, snapping open or
 * shut at half that width on release; a tap on a closed row becomes the list's item click. The
 * library's SwipeLayout also drags from other edges and has show modes, which this stub lacks.
 */
public class SwipeLayout extends FrameLayout {

	private final int touchSlop;
	private float downX;
	private float downY;
	private float downOffset;
	private boolean dragging;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Closes the row, sliding when smooth. */
	public void close(boolean smooth) {
		slideTo(0, smooth);
	}

	private View surface() {
		return getChildAt(getChildCount() - 1);
	}

	private void slideTo(float offset, boolean smooth) {
		View surface = surface();
		if (surface == null) {
			return;
		}
		surface.animate().cancel();
		if (smooth) {
			surface.animate().translationX(offset).setDuration(200);
		} else {
			surface.setTranslationX(offset);
		}
	}

	private void track(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downOffset = surface().getTranslationX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return super.onTouchEvent(ev);
		}
		track(ev);
		View surface = surface();
		int range = getChildAt(0).getWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				surface.setTranslationX(Math.max(-range, Math.min(0, downOffset + ev.getX() - downX)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				slideTo(surface.getTranslationX() < -range / 2f ? -range : 0, true);
			} else if (surface.getTranslationX() != 0) {
				close(true);
			} else {
				clickRow();
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				slideTo(surface.getTranslationX() < -range / 2f ? -range : 0, true);
			}
			dragging = false;
			break;
		}
		return true;
	}

	/** A tap on a closed row is the list's item click, as the row takes the touch. */
	private void clickRow() {
		View row = this;
		for (ViewParent p = getParent(); p instanceof View; row = (View) p, p = p.getParent()) {
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				int position = list.getPositionForView(row);
				if (position != AdapterView.INVALID_POSITION) {
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
				}
				return;
			}
		}
	}
}
