/*
 * Restarts the activity's pulseAnimation at once each time the listened-to animation ends. Start
 * and repeat events are ignored.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.animation.Animation;

class BlinkAnimationListener implements Animation.AnimationListener {
    final RunActivity activity;

    BlinkAnimationListener(RunActivity runActivity) {
        activity = runActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.pulseAnimation.startNow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
