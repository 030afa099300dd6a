package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final ReplyFragment topicDetail;
	
	RetryClickListener(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Restarts paging from page 1 after a reset. It does nothing when there is no activity.
		if (topicDetail.activity != null) {
			topicDetail.activity.reset();
			topicDetail.activity.loadPage(1);
		}

	}

}
