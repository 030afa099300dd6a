/*
 * Runnable that ends the pull-to-refresh state of MyTopicRepliesActivity's refreshListView, so it
 * can be posted to a Handler to hide the indicator later.
 */
package cn.obvivik.duang.view;

class MyTopicRepliesRefreshDoneTask
implements Runnable
{

	@Override
	public void run() {
		// refreshListView must be set before this task runs.
		activity.refreshListView.onRefreshComplete();
	}

	
    //==========================================================
    // Declaration
    //==========================================================

	final MyTopicRepliesActivity activity;

     
    //==========================================================
    // Constructor
    //==========================================================
	MyTopicRepliesRefreshDoneTask(
			final MyTopicRepliesActivity activity) {
		super();
		this.activity = activity;
	}
	
}
