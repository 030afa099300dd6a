/*
 * Consumes editor actions that arrive with an Enter key event, so the view's default action is
 * skipped. Any other action returns false and keeps its usual handling.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	
	final ReplyFragment topicDetail;

	EditorActionListener(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
		// key is null when a soft-keyboard action button fires, so those actions return false.
		if (key != null && key.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}

}
