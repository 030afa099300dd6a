/*
 * Runnable that calls onRefreshComplete on UserPostActivity's refresh list.
 */
package cn.obvivik.duang.view;

class UserPostStopRefreshTask implements Runnable {
    final UserPostActivity activity;
    UserPostStopRefreshTask(UserPostActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
    	activity.refreshListView.onRefreshComplete();
    }
};
