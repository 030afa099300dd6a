/*
 * Reads and writes values in one private SharedPreferences file named rehuapp. Each call fetches
 * the file again from the given context and stores it, and any editor, in static fields shared by
 * all callers. Writes use commit, which stores the value synchronously on the calling thread. A
 * null context behaves differently by method: getInt returns 0, getString and getStringWithDefault
 * return null, and the remaining methods dereference the context.
 */
package cn.obvivik.duang.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	
	public static Boolean getBoolean(Context context, String key){
		prefs = context.getSharedPreferences("rehuapp",
	    		Context.MODE_PRIVATE);
	    return prefs.getBoolean(key, false);
	}
	
	public static void putInt(Context context, String key, int value){
		prefs = context.getSharedPreferences("rehuapp", 
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void putString(Context context, String key, String value){
		prefs = context.getSharedPreferences("rehuapp", 
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void putBoolean(Context context, String key, boolean value){
		prefs = context.getSharedPreferences("rehuapp", 
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static int getInt(Context context, String key, int fallback){
		if(context != null){
			prefs = context.getSharedPreferences(
					"rehuapp", Context.MODE_PRIVATE);
			return prefs.getInt(key, fallback);
		}else{
			// Returns 0, not the fallback, e.g. getInt(null, "k", 5) gives 0.
			return 0;
		}
	}
	
	public static Boolean getBooleanWithDefault(Context context, String key, boolean fallback){
		prefs = context.getSharedPreferences("rehuapp",
	    		Context.MODE_PRIVATE);
	    return prefs.getBoolean(key, fallback);
	}
	
	public static String getString(Context context, String key){
		if (context != null) {
			prefs = context.getSharedPreferences("rehuapp",
					Context.MODE_PRIVATE);
			// A missing key gives the empty string, while a null context gives null, so callers
			// must handle both.
			return prefs.getString(key, "");
		} else {
			return null;
		}
	}
	
	public static String getStringWithDefault(Context context, String key, String fallback){
		if (context != null) {
			prefs = context.getSharedPreferences("rehuapp",
					Context.MODE_PRIVATE);
			return prefs.getString(key, fallback);
		} else {
			return null;
		}
	}
}
