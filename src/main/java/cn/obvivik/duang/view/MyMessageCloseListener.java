/*
 * Click listener that finishes the MyMessageActivity it holds, so the view it is set on closes
 * that screen.
 */
package cn.obvivik.duang.view;

import android.view.View;

class MyMessageCloseListener
implements android.view.View.OnClickListener
{

	
	@Override
	public void onClick(View v) {
		// The clicked view is ignored; any tap ends the activity and goes back to the previous
		// one.
		activity.finish();
	}

	
    //==========================================================
    // Declaration
    //==========================================================
	final MyMessageActivity activity;
    
      
    //==========================================================
    // Constructor
    //==========================================================
    MyMessageCloseListener(MyMessageActivity activity) {
		super();
		this.activity = activity;
	}
	
}
