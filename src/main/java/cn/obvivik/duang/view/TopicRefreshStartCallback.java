/*
 * OnLastItemVisibleListener for TopicDetailActivity whose onRefresh body is empty, so calls to it
 * change nothing.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class TopicRefreshStartCallback implements OnLastItemVisibleListener {
    final TopicDetailActivity activity;
    TopicRefreshStartCallback(TopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh() {

    }
};
