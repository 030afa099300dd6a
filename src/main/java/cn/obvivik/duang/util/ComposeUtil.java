/*
 * A rebound spring system whose looper TickerFactory picks by the device SDK level.
 */
package cn.obvivik.duang.util;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

public class ComposeUtil extends BaseSpringSystem {

	private ComposeUtil(SpringLooper ticker) {
		super(ticker);
	}
	
	public static ComposeUtil create(){
		return new ComposeUtil(TickerFactory.createTicker());
	}
}
