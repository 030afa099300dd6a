/*
 * Static helpers: an hour-of-day gate and a future trigger time for reminders, dp-to-pixel
 * rounding, hiding the soft keyboard, and a click throttle. Times come from the device clock in
 * its default zone, and isFastClick keeps its last call time in a static field that every caller
 * shares.
 */
package cn.obvivik.duang.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Reminder times, plus small view helpers: dp conversion, hiding the keyboard and a double-tap
 * guard.
 */
public class AlarmTimeUtils {

    private static final long FAST_CLICK_MS = 800;
    private static long lastClickTime;

    /**
     * Reminders are due only outside the night hours, from 09:00 to 22:59.
     */
    public static boolean isAlarmEnabled() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Both bounds are inclusive, so 22:59 passes, while 23:00 and 08:59 do not.
        return hour >= 9 && hour <= 22;
    }

    /**
     * The wall-clock time in milliseconds that lies the given number of days from now.
     */
    public static long getTriggerTime(int days) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends; a negative count goes back in
        // time.
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTimeInMillis();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hides the soft keyboard of the clicked view's window.
     */
    public static void handleClick(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(EditText editText) {
        handleClick(editText);
    }

    /**
     * True when called again within 800 ms of the last call.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and returns false. The time is stored even on a fast
        // call, so taps arriving every 500 ms keep returning true.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
