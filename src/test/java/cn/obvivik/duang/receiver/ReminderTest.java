/*
 * Checks the return reminders. Starting SplashActivity must leave exactly one RTC_WAKEUP alarm.
 * Each firing posts a notification that names the days away and arms the next step, until no alarm
 * is left. onlyAlarmInDays turns the alarm's trigger time into whole days from now, and every
 * notification's tap must open NewMainActivity.
 */
package cn.obvivik.duang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import cn.obvivik.duang.Host;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view.SplashActivity;

/** Reminders to a user who stays away: after 2, 4 and 7 days, counted from the last start. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * One day in milliseconds; the L makes the product a long.
     */
    static final long DAY = 24 * 3600 * 1000L;

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The one alarm that is set, in whole days from now. */
    static long onlyAlarmInDays() {
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).type);
        // Rounds instead of truncating, because the alarm was set slightly before now is read. Two
        // days minus 5 ms rounds to 2, where truncating would give 1.
        return Math.round((set.get(0).triggerAtTime - System.currentTimeMillis()) / (double) DAY);
    }

    @Test
    public void remindersComeAfterTwoFourAndSevenDays() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int days : new int[] {2, 4, 7}) {
            // After each firing, exactly one alarm must be set again, for the next step.
            assertEquals(days, onlyAlarmInDays());
            alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
            Host.idle(10);
            Notification shown = Host.notifications().getAllNotifications().get(0);
            assertEquals(String.format("主人，%d天没来了，你附近又有很多新鲜事啦", days),
                    shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            shown.contentIntent.send();
            Host.idle(10);
            Host.started(NewMainActivity.class);
        }
        // After the 7-day reminder, no further alarm is set.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
