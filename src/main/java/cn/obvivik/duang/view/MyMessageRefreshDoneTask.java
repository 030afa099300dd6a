/*
 * Runnable that ends the pull-to-refresh state of MyMessageActivity's refreshList, so it can be
 * posted to a Handler to hide the refresh indicator later. refreshList must be set before run
 * executes.
 */
package cn.obvivik.duang.view;

class MyMessageRefreshDoneTask
implements Runnable
{

	
	@Override
	public void run() {
		activity.refreshList.onRefreshComplete();
	}

	
    //==========================================================
    // Declaration
    //==========================================================
	final MyMessageActivity activity;

    //==========================================================
    // Constructor
    //==========================================================
	MyMessageRefreshDoneTask(MyMessageActivity activity) {
		super();
		this.activity = activity;
	}
	
}
