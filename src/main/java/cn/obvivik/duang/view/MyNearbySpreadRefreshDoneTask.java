/*
 * Runnable that ends the pull-to-refresh state of MyNearbySpreadActivity's refreshList, so it can
 * be posted to a Handler and hide the refresh indicator later.
 */
package cn.obvivik.duang.view;

class MyNearbySpreadRefreshDoneTask
implements Runnable
{

	@Override
	public void run() {
		// refreshList must already be set when the task runs.
		activity.refreshList.onRefreshComplete();
	}

	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MyNearbySpreadActivity activity;

    
      
    //==========================================================
    // Constructor
    //==========================================================
    MyNearbySpreadRefreshDoneTask(MyNearbySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
