/*
 * Each run passes the milliseconds since the previous tick to the spring system, stores the new
 * time and reposts itself. A cleared posted flag or a null system ends the chain.
 */
package cn.obvivik.duang.util;

import android.os.SystemClock;

class HandlerTickerRunnable implements Runnable {
	final HandlerTicker ticker;

	HandlerTickerRunnable(HandlerTicker ticker) {
		this.ticker = ticker;
	}

	@Override
	public void run() {
		if (ticker.posted && ticker.springSystem() != null) {
			long curTime = SystemClock.uptimeMillis();
			ticker.springSystem().loop(curTime - ticker.lastFrameTime);
			ticker.lastFrameTime = curTime;
			ticker.handler.post(ticker.callback);
		}
	}
}
