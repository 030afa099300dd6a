/*
 * Scroll listener for TopicDetailActivity that only logs the first visible index, the visible
 * count and the total count on each scroll callback; scroll-state changes are ignored.
 */
package cn.obvivik.duang.view;

import android.widget.AbsListView;

import cn.obvivik.duang.util.Logger;

class TopicScrollLogListener implements AbsListView.OnScrollListener {
    final TopicDetailActivity activity;
    TopicScrollLogListener(TopicDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		   Logger.logError("firstVisibleItem="+firstVisibleItem+"//visibleItemCount="+visibleItemCount+"//totalItemCount"+totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
    };
