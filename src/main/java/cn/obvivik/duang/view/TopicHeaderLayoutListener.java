/*
 * One-shot layout listener that records the reply bar's measured height; it unregisters itself
 * first, so later layout passes do not run it again.
 */
package cn.obvivik.duang.view;

import android.view.ViewTreeObserver;

class TopicHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopicDetailActivity activity;
    TopicHeaderLayoutListener(TopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onGlobalLayout() {
        activity.replyBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.replyBarHeight = activity.replyBar.getHeight();
    }
};
