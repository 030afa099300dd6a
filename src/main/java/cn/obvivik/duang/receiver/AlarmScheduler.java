/*
 * Schedules and cancels the one-shot wake-up broadcast to RehuNotificationReceiver, using the
 * notice count both as the PendingIntent request code and as the stored preference
 * "locationNotification_id". A PendingIntent matches on request code and target but not on extras,
 * so cancelAlarm can rebuild it from the stored id without the "times" extra.
 */
package cn.obvivik.duang.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.AlarmTimeUtils;
import cn.obvivik.duang.util.PrefsHelper;

public class AlarmScheduler {
    public static void cancelAlarm() {
        AlarmManager mAlarmManager = (AlarmManager) AppContext.appContext.getSystemService(Context.ALARM_SERVICE);
        int oldIndex = PrefsHelper.getInt(AppContext.appContext, "locationNotification_id", 0);
        Intent mIntent = new Intent(AppContext.appContext, RehuNotificationReceiver.class);
        // With nothing stored, request code 0 is used.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(AppContext.appContext, oldIndex, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.cancel(mPendingIntent);
    }

    public static void scheduleAlarm(int notice) {
        AlarmManager mAlarmManager = (AlarmManager) AppContext.appContext.getSystemService(Context.ALARM_SERVICE);
        Intent mIntent = new Intent(AppContext.appContext, RehuNotificationReceiver.class);
        mIntent.putExtra("times", notice);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(AppContext.appContext, notice, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // AlarmTimeUtils turns the notice count into an absolute wall-clock time, and RTC_WAKEUP
        // wakes the device at that time.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, AlarmTimeUtils.getTriggerTime(notice), mPendingIntent);
        // Stored after scheduling so cancelAlarm finds the latest alarm; for example,
        // scheduleAlarm(4) stores 4, and a later cancelAlarm cancels request code 4.
        PrefsHelper.putInt(AppContext.appContext, "locationNotification_id", notice);
    }
}
