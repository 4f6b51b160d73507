/*
 * Measures the guide page indicator once it has been laid out and stores the width of one
 * indicator slot in GuideActivity.pageWidth.
 */
package com.pelsatro.volunteer;

import android.view.ViewTreeObserver;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GuideActivity activity;

	GuideLayoutListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself so the measurement runs once; the width is only known after
		// layout. Integer division truncates, so 320 px over 3 images gives 106.
		activity.indicatorLayout.getViewTreeObserver()
		.removeGlobalOnLayoutListener(this);
		activity.pageWidth = activity.indicatorLayout.getWidth() / activity.imageResIds.length;
	}
}
