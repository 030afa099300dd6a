/*
 * Runnable that ends the pull-to-refresh state of MySpreadActivity's refreshListView, so it can be
 * posted to a Handler to hide the indicator later.
 */
package cn.obvivik.duang.view;

class MySpreadRefreshDoneTask
implements Runnable
{


	@Override
	public void run() {
		// refreshListView must already be set when this runs.
		activity.refreshListView.onRefreshComplete();
	}


	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MySpreadActivity activity;

    
      
    //==========================================================
    // Constructor
    //==========================================================
    MySpreadRefreshDoneTask(MySpreadActivity activity) {
		super();
		this.activity = activity;
	}

}
