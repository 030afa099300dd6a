package cn.obvivik.duang.util;

import android.os.Handler;
import android.os.SystemClock;

import com.a.a.i;

/**
 * An {@link i} which uses an {@link android.os.Handler} for posting
 * frame callbacks.
 */
class HandlerTicker extends i {

	final Handler handler;
	final Runnable callback;
	long lastFrameTime;
	boolean posted;

	public HandlerTicker(Handler handler) {
		this.handler = handler;
		this.callback = new HandlerTickerRunnable(this);
	}

	public static i create() {
		// new Handler() binds to the calling thread's Looper and throws if there is none.
		return new HandlerTicker(new Handler());
	}

	@Override
	public void b() {
		if (!posted) {
			posted = true;
			lastFrameTime = SystemClock.uptimeMillis();
			handler.removeCallbacks(callback);
			handler.post(callback);
		}
	}

	@Override
	public void c() {
		posted = false;
		handler.removeCallbacks(callback);
	}
}
