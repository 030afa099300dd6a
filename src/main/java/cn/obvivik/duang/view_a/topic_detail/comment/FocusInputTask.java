/*
 * Timer task that makes the fragment's reply field focusable, gives it focus and asks the input
 * method to show the soft keyboard for it.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FocusInputTask extends TimerTask {
	
	final ReplyFragment topicDetail;
	
	FocusInputTask(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}

	@Override
	public void run() {
		// Both focusable flags are set before requestFocus, because focus cannot move to a view
		// that is not focusable. This also undoes the setFocusable(false) that TopicDetailCallback
		// applies to type 2 topics.
		topicDetail.inputEdit.setFocusable(true);
		topicDetail.inputEdit.setFocusableInTouchMode(true);
		topicDetail.inputEdit.requestFocus();

		InputMethodManager inputMethodManager = (InputMethodManager) topicDetail.inputEdit
				.getContext().getSystemService(
		        Activity.INPUT_METHOD_SERVICE);
		inputMethodManager
				.showSoftInput(topicDetail.inputEdit, 0);
	}
}
