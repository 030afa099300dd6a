/*
 * Task that closes its stored popup window when run.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class DismissRunnable implements Runnable {
	final PopupWindow window;
	DismissRunnable(PopupWindow window) {
		this.window=window;

	}

	public void run() {
		// Skips the dismiss if the window is already closed.
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
