package cn.obvivik.duang.util;

import android.os.SystemClock;
import android.view.Choreographer;

class ChoreographerCallback implements Choreographer.FrameCallback {
	final ChoreographerTicker ticker;

	ChoreographerCallback(ChoreographerTicker ticker) {
		this.ticker = ticker;
	}

	/**
	 * Passes milliseconds since the last tick, about 16 at 60 fps, then reposts itself. If the spring system is
	 * null the chain ends.
	 */
	@Override
	public void doFrame(long frameTimeNanos) {
		if (ticker.posted && ticker.springSystem() != null) {
			long curTime = SystemClock.uptimeMillis();
			ticker.springSystem().loop(curTime - ticker.lastFrameTime);
			ticker.lastFrameTime = curTime;
			ticker.choreographer.postFrameCallback(ticker.frameCallback);
		}
	}
}
