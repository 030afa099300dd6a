/*
 * Detects shakes from sensor readings. Each event updates a low-pass estimate per axis, and the
 * delta is the reading minus that estimate. A jolt counts when the larger of the first two axes'
 * deltas exceeds 5. More than three jolts within 400 ms of the first one call the listener and
 * start the count over.
 */
package cn.obvivik.duang.swipe.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {
    private float[] smoothed = { 0, 0, 0 };
    private float[] delta = { 0, 0, 0 };
    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private ShakeListener listener = null;
    int shakeCount = 0;
    long firstShakeTime = 0;

    public ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        updateDeltas(sensorEvent);
        if (maxDelta() > 5) {
            long now = System.currentTimeMillis();
            if (firstShakeTime == 0) {
                firstShakeTime = now;
            }
            // A jolt that comes more than 400 ms after the first resets the count without being
            // counted, so the next jolt opens a new window.
            if (now - firstShakeTime > 400) {
                reset();
            } else {
                shakeCount++;
                // Example: jolts at 0, 100, 200 and 300 ms give counts 1 to 4, and the fourth one
                // fires.
                if (shakeCount > 3) {
                    listener.onShake();
                    reset();
                }
            }
        }
    }

    private float maxDelta() {
        float max = delta[0];
        if (delta[1] > max) {
            max = delta[1];
        }
        return max;
    }

    // Low-pass filter keeps the slow (gravity) part; delta is what remains of each reading.
    private void updateDeltas(SensorEvent sensorEvent) {
        smoothed[0] = 0.8f * smoothed[0] + 0.19999999f * sensorEvent.values[0];
        smoothed[1] = 0.8f * smoothed[1] + 0.19999999f * sensorEvent.values[1];
        smoothed[2] = 0.8f * smoothed[2] + 0.19999999f * sensorEvent.values[2];

        delta[0] = sensorEvent.values[0] - smoothed[0];
        delta[1] = sensorEvent.values[1] - smoothed[1];
        delta[2] = sensorEvent.values[2] - smoothed[2];
    }

    private void reset() {
        firstShakeTime = 0;
        shakeCount = 0;
    }


}
