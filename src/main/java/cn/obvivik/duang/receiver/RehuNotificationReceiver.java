/*
 * Runs when a scheduled alarm arrives. It shows a reminder notification whose text includes the
 * "times" extra, always for the same fixed topic id, with shouldHandle false and type 0, and then
 * chains the next alarm. The chain runs 2, 4, 7: a notice of 2 schedules 4, a notice of 4
 * schedules 7, and 7 or any other value ends it.
 */
package cn.obvivik.duang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.obvivik.duang.notification.NotificationHelper;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

public class RehuNotificationReceiver extends BroadcastReceiver {
    /**
     * Counts broadcasts in this process for the log line only, and starts again at 0 when the
     * process restarts.
     */
    private static int receiveCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logError("onReceive   time" + System.currentTimeMillis() + "///s" + StringUtils.timeToId(System.currentTimeMillis()) + "+ii==" + (receiveCount++));
        // A missing extra gives 0, which shows 0 in the text and schedules nothing further.
        int notice = intent.getIntExtra("times", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NotificationHelper.showNotificationCompat(context, String.format("主人，%d天没来了，你附近又有很多新鲜事啦", notice), "55576b5f7a4387903db9a657", StringUtils.timeToId(System.currentTimeMillis()), false, 0);
        } else {
            NotificationHelper.showNotification(context, String.format("主人，%d天没来了，你附近又有很多新鲜事啦", notice), "55576b5f7a4387903db9a657", StringUtils.timeToId(System.currentTimeMillis()), false, 0);
        }

        switch (notice) {
            case 2:
                AlarmScheduler.scheduleAlarm(4);
                break;
            case 4:
                AlarmScheduler.scheduleAlarm(7);
                break;
            default:
                break;
        }
    }
}
