/*
 * Click handler for the bottom carousel. On a cycling pager it shifts the position down by one,
 * because setupAds puts one wrap-around image in front.
 */
package com.pelsatro.volunteer.home;

import android.view.View;

import com.pelsatro.volunteer.bean.ADInfo;
import com.pelsatro.volunteer.view.AdItemClickListener;

class BottomAdListener implements AdItemClickListener {

	final HomeFragment home;
	
	BottomAdListener(HomeFragment home) {
		super();
		this.home = home;
	}
	
	@Override
	public void onAdClick(ADInfo info, int position, View imageView) {
		if (home.bottomPager.isCycle()) {
			int index = position - 1;
		}
	}
	
}
