package cn.obvivik.duang.util;

import android.os.Build;

import com.facebook.rebound.SpringLooper;

abstract class TickerFactory {
	/**
	 * Creates an {@link SpringLooper} based on simple policies. For SDK levels based on
	 * {@link android.view.Choreographer}, it uses {@link ChoreographerTicker},
	 * otherwise it uses {@link HandlerTicker}.
	 */
	public static SpringLooper createTicker() {
		// Choreographer exists from API 16 (JELLY_BEAN); older devices get a Handler loop.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? ChoreographerTicker
				.create() : HandlerTicker.create();
	}

}
