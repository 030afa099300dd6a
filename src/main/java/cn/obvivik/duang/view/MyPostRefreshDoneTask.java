/*
 * Runnable that ends the pull-to-refresh state of MyPostActivity's refreshListView, so it can be
 * posted to a Handler to hide the indicator later.
 */
package cn.obvivik.duang.view;

class MyPostRefreshDoneTask
implements Runnable
{


	@Override
	public void run() {
		// refreshListView must be set before this runs.
		activity.refreshListView.onRefreshComplete();
	}


	//==========================================================
    // Declaration
    //==========================================================
	
	final MyPostActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    MyPostRefreshDoneTask(MyPostActivity activity) {
		super();
		this.activity = activity;
	}
	
}
