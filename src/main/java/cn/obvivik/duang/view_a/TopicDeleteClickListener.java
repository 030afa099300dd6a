/*
 * Handles the delete item of a reply popup: it closes the popup, opens a confirmation dialog for
 * the reply at the given position (type 2, empty title and text), and logs an analytics event.
 */
package cn.obvivik.duang.view_a;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.ui.PopupHelper;

import com.umeng.analytics.MobclickAgent;

class TopicDeleteClickListener
    implements android.view.View.OnClickListener
{

    final PopupWindow popupWindow;
    final int position;
    final _TopicDetailActivity activity;

    TopicDeleteClickListener(_TopicDetailActivity topicdetailactivity, PopupWindow popupwindow, int position)
    {
        activity = topicdetailactivity;
        popupWindow = popupwindow;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        popupWindow.dismiss();
        PopupHelper.showConfirmDialog(activity, "", "", position, 2);
        MobclickAgent.onEvent(activity, "Topic_DeleteReply");
    }
}
