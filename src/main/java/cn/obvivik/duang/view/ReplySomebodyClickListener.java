/*
 * Popup action that sets up a reply to one reply in TopicDetailActivity. It dismisses the popup,
 * logs an analytics event, puts the target's formatted position into the input hint and stores its
 * _id as replyToId.
 */
package cn.obvivik.duang.view;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

import com.umeng.analytics.MobclickAgent;

class ReplySomebodyClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;
    final PopupWindow popupWindow;
    final int position;
    ReplySomebodyClickListener(TopicDetailActivity activity,PopupWindow popupWindow,int position){
        this.activity=activity;
        this.popupWindow=popupWindow;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        MobclickAgent.onEvent(activity, "Topic_ReplySomebody");
        // Row positions include list headers, so the header count is subtracted to index replies;
        // for example, position 2 with one header reads replies[1].
        activity.replyEditText.setHint(activity.getString(R.string.reply_to)
                + StringUtils.formatPosition(activity.replies.get(position
                - activity.listView.getHeaderViewsCount()).position, activity) + ": ");
        activity.replyToId = activity.replies.get(position
                - activity.listView.getHeaderViewsCount())._id;
    }
};
