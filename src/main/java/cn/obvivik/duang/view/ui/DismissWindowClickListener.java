/*
 * Click handler that closes its stored popup window on click, the same as DismissClickListener.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class DismissWindowClickListener implements View.OnClickListener {
	final PopupWindow window;
	
	DismissWindowClickListener(PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
