/*
 * Main-thread step that syncs the detail screen's donate button and today-steps label with
 * StepSensor.stepCount. A positive count enables the button and shows that count; zero or less
 * grays the button out and shows 0.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.R;

class DonateButtonRefresher implements Runnable {

    final DetailDonateStepsRunnable parent;

    DonateButtonRefresher(DetailDonateStepsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A negative count also falls into the else branch and shows 0.
        if (StepSensor.stepCount > 0) {
            parent.activity.donateButton.setBackgroundResource(R.color.button_card);
            parent.activity.donateButton.setEnabled(true);
            parent.activity.todayStepText.setText("(今日可捐" + StepSensor.stepCount + "步)");
        } else {
            parent.activity.todayStepText.setText("(今日可捐0步)");
            parent.activity.donateButton.setBackgroundResource(R.color.button_gray);
            parent.activity.donateButton.setEnabled(false);
        }
    }
}
