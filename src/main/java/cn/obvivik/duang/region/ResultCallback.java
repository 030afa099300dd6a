/*
 * Callback that SendResultDialog's handler calls once the result display has run its course.
 */
package cn.obvivik.duang.region;

public interface ResultCallback {
	public void onDismiss();
}
