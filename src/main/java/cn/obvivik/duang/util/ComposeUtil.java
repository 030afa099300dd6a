package cn.obvivik.duang.util;

import com.a.a.a;
import com.a.a.i;

public class ComposeUtil extends a {

	private ComposeUtil(i ticker) {
		super(ticker);
	}
	
	/**
	 * The only way to construct one; the ticker is chosen by API level through TickerFactory.
	 */
	public static ComposeUtil create(){
		return new ComposeUtil(TickerFactory.createTicker());
	}
}
