/*
 * Close button of the region popup: closes it without reporting a selection.
 */
package cn.obvivik.duang.region;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener{
	final RegionPicker picker;
	CloseClickListener(RegionPicker picker){
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.popupWindow.dismiss();
	}
}
