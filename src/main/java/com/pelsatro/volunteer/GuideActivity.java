/*
 * First-run intro pager over three images with a sliding cursor under them. loadContentView binds
 * the views and registers the page and layout listeners, and initListeners then fills imageResIds
 * and attaches GuidePagerAdapter, so imageResIds must be set before any page callback arrives. The
 * start button shows only on the last page. Clicking it opens NewMainActivity and stores the
 * "is_first" flag.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelsatro.volunteer.util.PrefsUtils;

public class GuideActivity extends BaseActivity implements OnClickListener, ViewPager.OnPageChangeListener {

	int[] imageResIds;
	private ImageView pageImage;
	private ViewPager viewPager;
	private Button startButton;
	LinearLayout indicatorLayout;

	int pageWidth;
	private ImageView cursorImage;

	@Override
	public void onPageSelected(int position) {
		// With three images, only position 2 shows the button; every other page hides it and keeps
		// its space.
		if (position == imageResIds.length - 1) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The cursor offset follows the swipe continuously; for example, with pageWidth 40,
		// position 1 and offset 0.5, the left margin becomes 40 × 1.5 = 60 pixels. It stays 0
		// while pageWidth is 0.
		int indicatorLength = (int) (pageWidth * (position + positionOffset));

		RelativeLayout.LayoutParams cursorPara = (RelativeLayout.LayoutParams) cursorImage
				.getLayoutParams();
		cursorPara.leftMargin = indicatorLength;
		cursorImage.setLayoutParams(cursorPara);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void initListeners() {
		imageResIds = new int[] { R.drawable.a, R.drawable.b, R.drawable.c };

		for (int i = 0; i < imageResIds.length; i++) {

			pageImage = new ImageView(GuideActivity.this);
			pageImage.setBackgroundResource(imageResIds[i]);

		}
		GuidePagerAdapter mPagerAdapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(mPagerAdapter);

	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_guide);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		startButton = (Button) findViewById(R.id.btn_start);
		startButton.setOnClickListener(this);
		indicatorLayout = (LinearLayout) findViewById(R.id.viewGroup);
		viewPager.setOnPageChangeListener(this);
		cursorImage = (ImageView) findViewById(R.id.cursor_guide);
		indicatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));

	}

	@Override
	public void onClick(View v) {

		startActivity(new Intent(GuideActivity.this, NewMainActivity.class));
		finish();
		// finish() does not stop this method, so the flag is still written after the activity is
		// told to close.
		PrefsUtils.putBoolean(GuideActivity.this, "is_first", true);
	}

}
