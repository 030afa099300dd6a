/*
 * Spring looper used below Jelly Bean. It ticks by posting HandlerTickerRunnable with no delay, so
 * ticks follow the message queue, not display frames. start and stop use the same posted flag and
 * remove-then-post scheme as the Choreographer ticker.
 */
package cn.obvivik.duang.util;

import android.os.Handler;
import android.os.SystemClock;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

/**
 * An {@link SpringLooper} which uses an {@link android.os.Handler} for posting
 * frame callbacks.
 */
class HandlerTicker extends SpringLooper {

	final Handler handler;
	final Runnable callback;
	long lastFrameTime;
	boolean posted;

	public HandlerTicker(Handler handler) {
		this.handler = handler;
		this.callback = new HandlerTickerRunnable(this);
	}

	public static SpringLooper create() {
		// new Handler() binds to the calling thread's Looper, so create must run on a thread that
		// has one.
		return new HandlerTicker(new Handler());
	}

	BaseSpringSystem springSystem() {
		return mSpringSystem;
	}

	@Override
	public void start() {
		if (!posted) {
			posted = true;
			lastFrameTime = SystemClock.uptimeMillis();
			handler.removeCallbacks(callback);
			handler.post(callback);
		}
	}

	@Override
	public void stop() {
		posted = false;
		handler.removeCallbacks(callback);
	}
}
