/*
 * Click listener that finishes the MyNearbySpreadActivity it holds, so the view it is set on
 * closes that screen.
 */
package cn.obvivik.duang.view;

import android.view.View;

class MyNearbySpreadCloseListener
implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View v) {
		// The clicked view is not read; any tap ends the activity and returns to the one below it.
		activity.finish();
	}
	


    //==========================================================
    // Declaration
    //==========================================================
	
	final MyNearbySpreadActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    MyNearbySpreadCloseListener(MyNearbySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
