/*
 * Callback contract with one notification that some work is finished.
 */
package cn.obvivik.duang.view.dialog;

public interface DoneListener {
	public void onDone();
}
