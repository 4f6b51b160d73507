package com.pelsatro.volunteer;

import android.support.v4.app.Fragment;

import com.pelsatro.volunteer.base.FragmentFactory;

class MainPagerAdapter extends android.support.v4.app.ad {
    final NewMainActivity activity;

    public MainPagerAdapter(NewMainActivity activity, android.support.v4.app.w fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        return FragmentFactory.getFragment(position);
    }

    @Override
    public int b() {
        return activity.fragmentClasses.size();
    }
}
