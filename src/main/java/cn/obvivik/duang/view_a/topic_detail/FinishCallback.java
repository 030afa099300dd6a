/*
 * Dialog-completion callback that finishes the topic detail activity it holds as soon as onDone is
 * reported.
 */
package cn.obvivik.duang.view_a.topic_detail;

import cn.obvivik.duang.view.dialog.DoneListener;

class FinishCallback implements DoneListener {

    final TopicDetailActivity_ activity;

    FinishCallback(TopicDetailActivity_ topicDetailActivity_) {
        activity = topicDetailActivity_;
    }

    @Override
    public void onDone() {
        activity.finish();
    }
}
