/*
 * Drives a rebound spring system once per display frame through Choreographer. start records the
 * start time and posts ChoreographerCallback. That callback passes the elapsed milliseconds to the
 * system and reposts itself while posted is true. stop clears the flag and removes the callback.
 */
package cn.obvivik.duang.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

/**
 * An {@link SpringLooper} which uses {@link android.view.Choreographer} to perform
 * callbacks one per frame.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class ChoreographerTicker extends SpringLooper {

	final Choreographer choreographer;
	final Choreographer.FrameCallback frameCallback;
	long lastFrameTime;
	boolean posted;

	public ChoreographerTicker(Choreographer choreographer) {
		this.choreographer = choreographer;
		this.frameCallback = new ChoreographerCallback(this);
	}

	public static ChoreographerTicker create() {
		return new ChoreographerTicker(Choreographer.getInstance());
	}

	BaseSpringSystem springSystem() {
		return mSpringSystem;
	}

	@Override
	public void start() {
		if (!posted) {
			posted = true;
			lastFrameTime = SystemClock.uptimeMillis();
			// Removing first keeps at most one callback queued.
			choreographer.removeFrameCallback(frameCallback);
			choreographer.postFrameCallback(frameCallback);
		}
	}

	@Override
	public void stop() {
		posted = false;
		choreographer.removeFrameCallback(frameCallback);
	}
}
