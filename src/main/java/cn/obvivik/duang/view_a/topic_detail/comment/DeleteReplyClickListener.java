/*
 * Handles the delete choice in a reply's popup menu. It closes the popup, opens a confirm dialog
 * for that reply's position and logs an analytics event.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.ui.PopupHelper;

import com.umeng.analytics.MobclickAgent;

class DeleteReplyClickListener implements View.OnClickListener {
	final ReplyFragment topicDetail;
	final int position;
	final PopupWindow popup;
	
	/**
	 * position indexes the fragment's reply list and is passed unchanged to the confirm dialog.
	 */
	DeleteReplyClickListener(ReplyFragment topicDetail, PopupWindow popup, int position) {
		this.topicDetail = topicDetail;
		this.popup = popup;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		PopupHelper.showConfirmDialog(topicDetail.getActivity(), "", "",
				position, 2);
		MobclickAgent.onEvent(topicDetail.getActivity(), "Topic_DeleteReply");
	}

}
