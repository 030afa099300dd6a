/*
 * Click listener that finishes the MyTopicRepliesActivity it holds, so the view it is set on
 * closes that screen.
 */
package cn.obvivik.duang.view;

import android.view.View;

class MyTopicRepliesCloseListener
implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View v) {
		// The tapped view is not read; finish returns the user to the screen below on the back
		// stack.
		activity.finish();
	}


    //==========================================================
    // Declaration
    //==========================================================
	
	final MyTopicRepliesActivity activity;

    
      
    //==========================================================
    // Constructor
    //==========================================================
	MyTopicRepliesCloseListener(
			final MyTopicRepliesActivity activity) {
		super();
		this.activity = activity;
	}
	
}
