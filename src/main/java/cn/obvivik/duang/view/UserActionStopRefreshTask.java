/*
 * Runnable that tells UserActionMessageActivity's pull-to-refresh list its refresh is complete.
 */
package cn.obvivik.duang.view;

class UserActionStopRefreshTask implements Runnable {
    final UserActionMessageActivity activity;
    UserActionStopRefreshTask(UserActionMessageActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
    	activity.pullListView.onRefreshComplete();
    }
};
