/*
 * Holds a ReplyFragment and, on click, goes through its activity field to reset that activity and
 * then load its TopicDetailActivity_.MAP page.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;

import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

class MapTabClickListener implements View.OnClickListener {
	
	final ReplyFragment topicDetail;
	
	MapTabClickListener(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Drops the old map tab and opens it afresh. It does nothing when there is no activity.
		if (topicDetail.activity != null) {
			topicDetail.activity.reset();
			topicDetail.activity.loadPage(TopicDetailActivity_.MAP);
		}

	}

}
