/*
 * Logs errors under a fixed tag only when enabled, which starts false.
 */
package cn.obvivik.duang.util;

import android.util.Log;

public class Logger {

	private static String tag = "ReHu";
	private static boolean enabled = false;
	
	public static void logError(String error){
		if(enabled){
			Log.e(tag, error);
		}
	}
}
