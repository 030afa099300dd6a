/*
 * Closes the topic detail activity it was built with by calling finish on it whenever the bound
 * view is clicked.
 */
package cn.obvivik.duang.view_a.topic_detail;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final TopicDetailActivity_ activity;

    BackClickListener(TopicDetailActivity_ mainActivity_) {
        this.activity = mainActivity_;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
