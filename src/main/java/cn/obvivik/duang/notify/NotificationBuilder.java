/*
 * Wraps Notification.Builder with chainable setters and caches the built Notification. Each setter
 * clears the cache, so the next getNotification or build call builds again from the builder's
 * current state.
 */
package cn.obvivik.duang.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Fluent builder over the platform's Notification.Builder. getNotification builds the
 * notification once, so fields written on it (such as defaults) are kept by build(); a setter
 * called afterwards starts a fresh one.
 */
@SuppressWarnings("deprecation")
public class NotificationBuilder {
	private final Notification.Builder builder;
	/**
	 * The cached result of the last build, or null once any setter has changed the builder since
	 * then.
	 */
	private Notification notification;

	public NotificationBuilder(Context context) {
		builder = new Notification.Builder(context);
	}

	public NotificationBuilder setTitle(String title) {
		builder.setContentTitle(title);
		// Every setter clears the cache this way. For example, getNotification, then change a
		// field on the result, then setTitle: the next build starts fresh and that change is lost.
		notification = null;
		return this;
	}

	public NotificationBuilder setContentText(String text) {
		builder.setContentText(text);
		notification = null;
		return this;
	}

	public NotificationBuilder setPriority(int priority) {
		builder.setPriority(priority);
		notification = null;
		return this;
	}

	public NotificationBuilder setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
		notification = null;
		return this;
	}

	public NotificationBuilder setTicker(String ticker) {
		builder.setTicker(ticker);
		notification = null;
		return this;
	}

	public NotificationBuilder setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
		notification = null;
		return this;
	}

	public NotificationBuilder setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		notification = null;
		return this;
	}

	public Notification getNotification() {
		if (notification == null) {
			// Builds only when nothing is cached, so calling getNotification and then build
			// returns the same Notification object.
			notification = builder.getNotification();
		}
		return notification;
	}

	public NotificationWrapper build() {
		// Each call wraps the cached Notification, so two build calls with no setter between them
		// share the same Notification object.
		return new NotificationWrapper(getNotification());
	}
}
