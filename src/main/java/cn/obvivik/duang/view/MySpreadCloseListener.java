package cn.obvivik.duang.view;

import android.view.View;

/**
 * Click handler that finishes the MySpreadActivity it holds.
 */
class MySpreadCloseListener
implements android.view.View.OnClickListener
{

	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	

    //==========================================================
    // Declaration
    //==========================================================
	
	final MySpreadActivity activity;
    
      
    //==========================================================
    // Constructor
    //==========================================================
    MySpreadCloseListener(MySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
