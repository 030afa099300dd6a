/*
 * Pull-to-refresh handler for TopicDetailActivity: if replies are present it loads more of them;
 * otherwise nothing is requested and stopRefreshDelayed ends the refresh.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class TopicPullRefreshListener implements PullToRefreshListener<ListView> {
    final TopicDetailActivity activity;
    TopicPullRefreshListener(TopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.replies.size() > 0) {
            activity.loadMoreReplies();
        } else {
            activity.stopRefreshDelayed();
        }
    }
};
