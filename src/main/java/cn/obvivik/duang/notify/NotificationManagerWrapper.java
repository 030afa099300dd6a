/*
 * Posts built notifications through the system NotificationManager, looked up from the given
 * context.
 */
package cn.obvivik.duang.notify;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts NotificationWrappers through the platform's NotificationManager.
 */
public class NotificationManagerWrapper {
	private final NotificationManager manager;

	private NotificationManagerWrapper(NotificationManager manager) {
		this.manager = manager;
	}

	public static NotificationManagerWrapper from(Context context) {
		return new NotificationManagerWrapper(
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Posts the notification under id; a later post with the same id replaces it.
	 */
	public void notify(int id, NotificationWrapper notification) {
		// The id argument decides which notification is posted or replaced; the wrapper's own id
		// field is not read here.
		manager.notify(id, notification.notification);
	}
}
