/*
 * Loop that drives RunActivity's step display through its handler while activity.running stays
 * true. Each pass sleeps 500 ms, then sends the current frame code so the handler shows the next
 * animation frame. While StepCountService.running is set, it also updates elapsedTime and sends
 * message 5 for a statistics refresh.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.Message;

import com.pelsatro.volunteer.service.StepCountService;

class StepPollingThread extends Thread {
    final RunActivity activity;

    StepPollingThread(RunActivity runActivity) {
        activity = runActivity;
    }

    @Override
    public void run() {
        super.run();
        int lastStepCount = 0;
        while (true) {
            // running is read only at the top of each pass, so after it is cleared the pass
            // already in progress still sends its messages.
            if (!activity.running)
                return;
            try {
                Thread.sleep(500);
                activity.handler.sendEmptyMessage(activity.frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Statistics refresh only while StepCountService is running. Message 5 makes
            // StepHandler recompute distance, calories, speed and steps.
            if (StepCountService.running) {
                Message message = new Message();
                if (lastStepCount != StepSensor.stepCount)
                    lastStepCount = StepSensor.stepCount;
                // Example: pausedElapsedTime 2000, startTime 10000 and now 15000 give elapsedTime
                // 7000 ms.
                if (activity.startTime != System.currentTimeMillis())
                    activity.elapsedTime = (activity.pausedElapsedTime + System.currentTimeMillis() - activity.startTime);
                message.what = 5;
                activity.handler.sendMessage(message);
            }
        }
    }
}
