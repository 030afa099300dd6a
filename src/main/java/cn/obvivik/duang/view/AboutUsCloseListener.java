/*
 * Click listener that finishes the AboutUsActivity it holds, so any view it is set on acts as a
 * close button.
 */
package cn.obvivik.duang.view;

import android.view.View;

class AboutUsCloseListener
implements android.view.View.OnClickListener
{

	
	@Override
	public void onClick(View v)
	{
		// The tapped view is not read; finish returns the user to the screen below on the back
		// stack.
		activity.finish();
	}
	
    //==========================================================
    // Declaration
    //==========================================================
	final AboutUsActivity activity;
    
      
    //==========================================================
    // Constructor
    //==========================================================
    AboutUsCloseListener(AboutUsActivity activity) {
		super();
		this.activity = activity;
	}
	
}
