/*
 * Tap listener for the zoomable image inside a popup. It ignores where the tap landed and
 * dismisses the popup.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.ui.photoview.OnViewTapListener;

/**
 * Any tap on the zoomable image closes the bitmap popup.
 */
final class ViewTapDismissListener implements OnViewTapListener {
	final PopupWindow window;
	
	ViewTapDismissListener(PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// x and y are not used, so every tap closes the popup.
		window.dismiss();
	}
}
