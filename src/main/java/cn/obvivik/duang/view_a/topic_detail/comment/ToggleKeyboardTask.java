/*
 * Timer task started by ReplyClickListener that toggles the soft keyboard, reaching the input
 * method manager through the reply field's context.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ToggleKeyboardTask extends TimerTask {

	final ReplyClickListener listener;
	
	ToggleKeyboardTask(ReplyClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) listener.topicDetail.inputEdit
				.getContext().getSystemService(
				        Activity.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so the
		// result depends on the current state.
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
