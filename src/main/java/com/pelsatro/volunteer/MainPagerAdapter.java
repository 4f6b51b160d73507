/*
 * Feeds the main ViewPager. The page count is the size of the activity's fragmentClasses, while
 * each page's fragment comes from FragmentFactory by position, so both must list pages in the same
 * order.
 */
package com.pelsatro.volunteer;

import android.support.v4.app.Fragment;

import com.pelsatro.volunteer.base.FragmentFactory;

class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final NewMainActivity activity;

    public MainPagerAdapter(NewMainActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return activity.fragmentClasses.size();
    }
}
