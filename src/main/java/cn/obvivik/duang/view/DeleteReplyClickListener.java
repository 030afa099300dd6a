/*
 * Popup action for one reply in TopicDetailActivity: it closes the popup, calls likeReply for that
 * reply and logs a Topic_DeleteReply analytics event.
 */
package cn.obvivik.duang.view;

import android.view.View;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;

class DeleteReplyClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;
    final PopupWindow popupWindow;
    final int position;
    DeleteReplyClickListener(TopicDetailActivity activity,PopupWindow popupWindow,int position){
        this.activity=activity;
        this.popupWindow=popupWindow;
        this.position=position;

    }
    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The row position counts list headers, so with one header, position 3 becomes reply index
        // 2.
        activity.likeReply(position - activity.listView.getHeaderViewsCount());
        MobclickAgent.onEvent(activity, "Topic_DeleteReply");
    }
    };
