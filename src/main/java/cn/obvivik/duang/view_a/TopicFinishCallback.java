/*
 * Finishes _TopicDetailActivity once the exit dialog opened by showExitDialog reports that it is
 * done.
 */
package cn.obvivik.duang.view_a;

import cn.obvivik.duang.view.dialog.DoneListener;

class TopicFinishCallback
    implements DoneListener
{

    final _TopicDetailActivity activity;

    TopicFinishCallback(_TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    @Override
    public void onDone()
    {
        activity.finish();
    }
}
