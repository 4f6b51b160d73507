/*
 * Long-press handler on the settings screen that switches HttpUtils into debug mode; returning
 * true consumes the press, so no click follows it.
 */
package com.pelsatro.volunteer;

import android.view.View;

import com.pelsatro.volunteer.util.HttpUtils;

class SettingsLongClickListener implements View.OnLongClickListener {
    final SettingsActivity activity;

    SettingsLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        HttpUtils.setDebug(true);
        return true;
    }
}
