/*
 * Pairs a built Notification with an id; only code in this package can create one.
 */
package cn.obvivik.duang.notify;

import android.app.Notification;

/**
 * A built notification together with the id it is posted under.
 */
public class NotificationWrapper {
	final Notification notification;
	int id;

	NotificationWrapper(Notification notification) {
		this.notification = notification;
	}

	public void setId(int id) {
		this.id = id;
	}
}
