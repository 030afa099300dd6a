/*
 * Callback contract reporting an integer status code or an error message.
 */
package cn.obvivik.duang.view.dialog;

public interface StatusListener {
	public void onStatus(int status);
	public void onError(String errorMsg);
}
