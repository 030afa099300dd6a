/*
 * Click listener that finishes the MyScoreActivity it holds, so the view it is set on closes that
 * screen.
 */
package cn.obvivik.duang.view;

import android.view.View;

class MyScoreCloseListener
implements android.view.View.OnClickListener
{

	
	@Override
	public void onClick(View v) {
		// The clicked view is ignored; finish returns the user to the screen below.
		activity.finish();
	}

	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MyScoreActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    MyScoreCloseListener(MyScoreActivity activity) {
		super();
		this.activity = activity;
	}
	
}
