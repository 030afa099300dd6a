/*
 * Callback contract for a user confirming or cancelling a prompt.
 */
package cn.obvivik.duang.view.dialog;

public interface ConfirmListener {
	public void onConfirm();
	public void onCancel();
}
