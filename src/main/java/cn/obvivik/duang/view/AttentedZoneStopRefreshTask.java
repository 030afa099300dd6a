/*
 * Runnable that tells AttentedZoneActivity's pull-to-refresh list that its refresh is complete.
 */
package cn.obvivik.duang.view;

class AttentedZoneStopRefreshTask implements Runnable {
    final AttentedZoneActivity activity;
    AttentedZoneStopRefreshTask(AttentedZoneActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
    	activity.pullToRefreshList.onRefreshComplete();
    }
};
