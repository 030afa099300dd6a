/*
 * Posts a reminder notification whose tap sends an explicit broadcast to NotificationHelpReceiver
 * carrying the id, the content as topic, isPost and the type. One variant goes through the app's
 * own builder and manager wrappers. The other uses the support library's NotificationCompat and
 * the system NotificationManager. Both add the default sound only when the hour is 9 through 22
 * and the sound preference is on. An unstored sound preference counts as on.
 */
package cn.obvivik.duang.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.obvivik.duang.R;
import cn.obvivik.duang.notify.NotificationBuilder;
import cn.obvivik.duang.notify.NotificationManagerWrapper;
import cn.obvivik.duang.notify.NotificationWrapper;
import cn.obvivik.duang.receiver.NotificationHelpReceiver;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.NetActivity;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class NotificationHelper {
	@SuppressWarnings("deprecation")
	public static void showNotification(Context context, String title, String content, int notifyID, boolean isPost, int type){
		Intent mNotificationIntent = new Intent();
		mNotificationIntent.setClass(context, NetActivity.class);
		mNotificationIntent.putExtra("notifyID", notifyID);
		mNotificationIntent.putExtra("topic", content);
		// The tap fires this broadcast rather than opening an activity; the type travels under the
		// key Type, with a capital T.
		Intent helpIntent = new Intent();
		helpIntent.setClass(context, NotificationHelpReceiver.class);
		helpIntent.putExtra("notifyID", notifyID);
		helpIntent.putExtra("topic", content);
		helpIntent.putExtra("isPost", isPost);
		helpIntent.putExtra("Type", type);
		NotificationManagerWrapper nm = NotificationManagerWrapper.from(context);
		NotificationBuilder builder = new NotificationBuilder(context);
		// The request code notifyID + 3 gives each id its own PendingIntent, e.g. id 7 uses code
		// 10. FLAG_UPDATE_CURRENT lets a repeat with the same id overwrite the earlier extras
		// instead of keeping stale ones.
		builder.setTitle("提醒")
				.setPriority(5)
				.setContentText(title)
				.setTitle("热呼")
				.setSmallIcon(R.drawable.homeheaderlogo)
				.setTicker(title)
				.setContentIntent(PendingIntent.getBroadcast(context, notifyID + 3, helpIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true);
		Calendar cal = Calendar.getInstance();
		int hr = cal.get(Calendar.HOUR_OF_DAY);
		// Hours 9 through 22 qualify: 8:59 gives hr 8 and 23:00 gives 23, both excluded, so night
		// notifications stay silent.
		if(hr > 8 && hr < 23){
			// Both preferences default to true when never stored, so a fresh install gets sound in
			// the daytime window.
			if(PrefsHelper.getBooleanWithDefault(context, "nitification_vibrate", true) || 
					PrefsHelper.getBooleanWithDefault(context, "nitification_sound", true)){
				if(PrefsHelper.getBooleanWithDefault(context, "nitification_vibrate", true)){
				}
				if(PrefsHelper.getBooleanWithDefault(context, "nitification_sound", true)){
					// Assigning, not OR-ing, leaves sound as the only default set.
					builder.getNotification().defaults = Notification.DEFAULT_SOUND;
				}
			}
		}
		// The id is set on the wrapper and also passed to notify.
		NotificationWrapper nw = builder.build();
		nw.setId(notifyID);
		nm.notify(notifyID, nw);
	}
	
	public static void showNotificationCompat(Context context, String title, String content, int notifyID, boolean isPost, int type){
		Intent mNotificationIntent = new Intent();
		mNotificationIntent.setClass(context, NetActivity.class);
		mNotificationIntent.putExtra("notifyID", notifyID);
		mNotificationIntent.putExtra("topic", content);
		Intent helpIntent = new Intent();
		helpIntent.setClass(context, NotificationHelpReceiver.class);
		helpIntent.putExtra("notifyID", notifyID);
		helpIntent.putExtra("topic", content);
		helpIntent.putExtra("isPost", isPost);
		helpIntent.putExtra("Type", type);
		// Same request-code scheme as the wrapper variant, so both variants share one
		// PendingIntent per id.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, notifyID + 3, helpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.homeheaderlogo);
		builder.setOngoing(false);
		builder.setContentIntent(contentIntent);
		// Reuses the tap intent as the full-screen intent, with highPriority false.
		builder.setFullScreenIntent(contentIntent, false);
		builder.setContentTitle("热呼");
		builder.setContentText(title);
		Calendar cal = Calendar.getInstance();
		int hr = cal.get(Calendar.HOUR_OF_DAY);
		if(hr > 8 && hr < 23){
			if(PrefsHelper.getBooleanWithDefault(context, "nitification_vibrate", true) || 
					PrefsHelper.getBooleanWithDefault(context, "nitification_sound", true)){
				if(PrefsHelper.getBooleanWithDefault(context, "nitification_vibrate", true)){
				}
				if(PrefsHelper.getBooleanWithDefault(context, "nitification_sound", true)){
					builder.setDefaults(Notification.DEFAULT_SOUND);
				}
			}
		}
		// getNotification is the deprecated build call, which is why the method-level warning is
		// suppressed.
		Notification nf = builder.getNotification();
		// Plain assignment replaces every flag the builder set with auto-cancel alone, so a tap
		// clears the notification.
		nf.flags = Notification.FLAG_AUTO_CANCEL;
		// The system manager replaces any shown notification that has the same id.
		nm.notify(notifyID, nf);
	}
}
