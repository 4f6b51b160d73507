package com.pelsatro.volunteer;

import android.support.v4.view.av;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class GuidePagerAdapter extends av {
	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object a(ViewGroup container, int position) {
		ImageView image = new ImageView(activity);
		image.setBackgroundResource(activity.imageResIds[position]);
		container.addView(image);
		return image;
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public int b() {
		return activity.imageResIds.length;
	}
}
