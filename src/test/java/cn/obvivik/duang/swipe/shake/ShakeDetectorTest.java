/*
 * Feeds ShakeDetector accelerometer readings along x and counts onShake calls. Four strong
 * readings in a row give one shake, while weak readings and a window that opened too long ago give
 * none. The second test writes the detector's firstShakeTime and shakeCount fields directly to
 * place it in the middle of a window.
 */
package cn.obvivik.duang.swipe.shake;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    /**
     * Incremented by the listener and read by the asserts.
     */
    private int shakes;
    private final ShakeDetector detector = new ShakeDetector(new ShakeListener() {
        @Override public void onShake() { shakes++; }
    });

    private void read(float x) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, 0, 0}).build();
        detector.onSensorChanged(event);
    }

    @Test
    public void fourStrongReadingsGiveOneShake() {
        read(20); read(20); read(20);
        assertEquals(0, shakes);
        read(20);
        assertEquals(1, shakes);
    }

    @Test
    public void weakReadingsAndStaleWindowsDoNotCount() throws Exception {
        // Readings of 3 never count, so six of them in a row give no shake.
        for (int i = 0; i < 6; i++) read(3);
        assertEquals(0, shakes);
        // Three strong readings are already counted, in a window opened 500 ms ago. The fourth
        // must not fire and must reset the count to 0.
        detector.firstShakeTime = System.currentTimeMillis() - 500;
        detector.shakeCount = 3;
        read(20);
        assertEquals(0, shakes);
        assertEquals(0, detector.shakeCount);
    }
}
