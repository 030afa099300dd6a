/*
 * Handles the reply item of a reply popup by preparing the input field to answer one specific
 * reply. The popup is closed and the hint becomes the reply label plus that reply's formatted
 * position and ": ". The reply's _id is stored as replyToId, which sendReply then sends as
 * "replyTo". After 300 ms a Timer runs TopicReplyFocusTask.
 */
package cn.obvivik.duang.view_a;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

class TopicReplyClickListener
    implements android.view.View.OnClickListener
{

    final PopupWindow popupWindow;
    final int position;
    final _TopicDetailActivity activity;

    TopicReplyClickListener(_TopicDetailActivity topicdetailactivity, PopupWindow popupwindow, int position)
    {
        activity = topicdetailactivity;
        popupWindow = popupwindow;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        popupWindow.dismiss();
        MobclickAgent.onEvent(activity, "Topic_ReplySomebody");
        activity.replyEditText.setHint(activity.getString(R.string.reply) + StringUtils.formatPosition(activity.replies.get(position).position, activity) + ": ");
        activity.replyToId = activity.replies.get(position)._id;
        (new Timer()).schedule(new TopicReplyFocusTask(this), 300L);
    }
}
