/*
 * Handles the reply choice in a reply's popup. It closes the popup, logs an event, and points the
 * input hint and replyTo at the chosen reply. After 300 ms it toggles the soft keyboard through
 * ToggleKeyboardTask.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

class ReplyClickListener implements View.OnClickListener {
	final ReplyFragment topicDetail;
	final int position;
	final PopupWindow popup;

	ReplyClickListener(ReplyFragment topicDetail, PopupWindow popup,
			int position) {
		this.topicDetail = topicDetail;
		this.popup = popup;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		MobclickAgent.onEvent(topicDetail.getActivity(), "Topic_ReplySomebody");
		// The hint is the reply string, then the floor label that StringUtils builds from the
		// reply's position field, then ": ".
		topicDetail.inputEdit
				.setHint(topicDetail.getString(R.string.reply)
						+ StringUtils.formatFloor(topicDetail.replies
								.get(position).position, topicDetail.getActivity()) + ": ");
		// replyTo holds the target reply's _id until ReplySendCallback resets it to an empty
		// string after a successful send.
		topicDetail.replyTo = topicDetail.replies.get(position)._id;

		// The toggle runs on the Timer's own thread 300 ms after this click.
		Timer timer = new Timer();
		TimerTask task = new ToggleKeyboardTask(this);
		timer.schedule(task, 300L);
	}
}
