/*
 * Callback contract reporting an action's success or an error message.
 */
package cn.obvivik.duang.view.dialog;

public interface ActionCallback {
	public void onSuccess();

	public void onError(String errorMsg);
}
