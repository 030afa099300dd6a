/*
 * Closes a reply popup when its blank area is tapped; _TopicDetailActivity.showReplyPopup creates
 * one for each popup it shows.
 */
package cn.obvivik.duang.view_a;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener
    implements android.view.View.OnClickListener
{

    final PopupWindow popupWindow;
    final _TopicDetailActivity activity;

    PopupDismissClickListener(_TopicDetailActivity topicdetailactivity, PopupWindow popupwindow)
    {
        activity = topicdetailactivity;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        popupWindow.dismiss();
    }
}
