/*
 * Dismiss callback of the region popup; it does nothing when the popup closes.
 */
package cn.obvivik.duang.region;

import android.widget.PopupWindow;

class PickerDismissListener implements PopupWindow.OnDismissListener{
	final RegionPicker picker;
	PickerDismissListener(RegionPicker picker){
		this.picker = picker;
	}
	@Override
	public void onDismiss() {
	}
}
