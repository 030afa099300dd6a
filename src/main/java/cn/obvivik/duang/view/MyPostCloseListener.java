/*
 * Click listener that finishes the MyPostActivity it holds, so the view it is set on closes that
 * screen.
 */
package cn.obvivik.duang.view;

import android.view.View;

class MyPostCloseListener
implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View v) {
		// The tapped view is not read; finish returns the user to the previous screen.
		activity.finish();
		
	}
	

    //==========================================================
    // Declaration
    //==========================================================
	
	final MyPostActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    MyPostCloseListener(MyPostActivity activity) {
		super();
		this.activity = activity;
	}
	
}
