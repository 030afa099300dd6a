/*
 * Cancel button of the region popup: closes it without passing any selection to the listener.
 */
package cn.obvivik.duang.region;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener{
	final RegionPicker picker;
	CancelClickListener(RegionPicker picker){
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.popupWindow.dismiss();
	}
}
