/*
 * Keeps one app-wide list of live activities so they can all be closed at once, and answers
 * whether any screen is in the foreground. Activities join through addActivity and leave through
 * removeActivity, and finishAll empties the list. Both static accessors return the same eagerly
 * created instance.
 */
package cn.obvivik.duang.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created. One instance serves the whole app,
 * under both accessors.
 */
public class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public static ActivityStack getActivityStack() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// An activity is stored at most once, so finishAll finishes each one once and a single
		// removeActivity call drops it.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every activity on the stack, newest first, and empties it.
	 */
	public void finishAll() {
		// Walking the indices from the end finishes the newest activity first, e.g. with [A, B, C]
		// the order is C, B, A.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			// Activities that are already closing are left alone so finish is not asked for twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/**
	 * True while one of the app's screens is resumed (the flag the base activities keep in
	 * onResume and onPause).
	 */
	public boolean isForeground() {
		return AppContext.isActivityVisible;
	}
}
