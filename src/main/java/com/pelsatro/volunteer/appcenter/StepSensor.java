/*
 * Counts a step on each drop of acceleration magnitude back below the threshold after it rose
 * above it. A drop is ignored if it comes sooner than the minimum interval after the last counted
 * step, and nothing here writes the count back to preferences.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.pelsatro.volunteer.util.PrefsUtils;

/**
 * 计步器：加速度超过阈值后回落记一步，两步至少间隔 250 毫秒。
 * 步数保存在静态的 stepCount 中，启动时从偏好 "steps" 恢复。
 */
public class StepSensor implements SensorEventListener {
    public static int stepCount;

    private static final float THRESHOLD = 11.5f;
    private static final long MIN_INTERVAL = 250;
    private boolean above;
    private long lastStepTime;

    public StepSensor(Context context) {
        // The current static count is the default, so with no saved value a new instance leaves
        // the count as it was.
        stepCount = PrefsUtils.getInt(context, "steps", stepCount);
    }

    public static void setStepCount(int count) {
        stepCount = count;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events with no sensor attached are still processed.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // At rest the magnitude is about gravity, 9.8, which stays below the 11.5 threshold.
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        if (magnitude > THRESHOLD) {
            above = true;
        } else if (above) {
            above = false;
            // Converts nanoseconds to milliseconds, so a drop 200 ms after a counted step is
            // skipped and one 250 ms after is counted.
            long now = event.timestamp / 1000000;
            if (now - lastStepTime >= MIN_INTERVAL) {
                lastStepTime = now;
                stepCount++;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
