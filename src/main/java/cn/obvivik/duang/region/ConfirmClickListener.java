/*
 * Confirm button of the region popup: reports the current province and city, then closes the
 * popup.
 */
package cn.obvivik.duang.region;

import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener implements OnClickListener{
	final RegionPicker picker;
	ConfirmClickListener(RegionPicker picker){
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		// The selection is joined with a hyphen, so province "P" and city "C" arrive as "P-C".
		picker.listener.updateRegion(picker.selectedProvince + "-" +picker.selectedCity);
		picker.popupWindow.dismiss();
		
	}
}
