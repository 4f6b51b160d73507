/*
 * Switches the main ViewPager when a bar radio button is checked. The app-center button selects
 * page 0 and the user-center button page 1; any other checked id is ignored.
 */
package com.pelsatro.volunteer;

import android.widget.RadioGroup;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NewMainActivity activity;

    MainTabCheckListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.bar_item_app_center:
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.bar_item_user_center:
                activity.viewPager.setCurrentItem(1);
                break;
        }
    }
}
