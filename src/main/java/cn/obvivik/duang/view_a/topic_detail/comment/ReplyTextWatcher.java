/*
 * Switches the reply bar between three looks as the text changes. Typed text, or an empty but
 * active input, shows the send button in place of the footer, with the normal or the focused
 * background. An empty, inactive box hides send and shows the footer.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

class ReplyTextWatcher implements TextWatcher {
	
	final ReplyFragment topicDetail;
	
	ReplyTextWatcher(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.logError("onTextChanged===i=" + start + ".j=" + before
				+ "///k=" + count + "//charsequence==" + s);
		// Non-empty text takes this branch whatever isInputActive holds.
		if (!StringUtils.isEmpty(s.toString())) {
			topicDetail.inputBar
					.setBackgroundResource(R.drawable.bg_reply_placeholder);
			topicDetail.sendTextView.setVisibility(View.VISIBLE);
			topicDetail.footerLayout.setVisibility(View.INVISIBLE);
		} else if (topicDetail.isInputActive) {
			topicDetail.inputBar
					.setBackgroundResource(R.drawable.bg_reply_placeholder_focused);
			topicDetail.sendTextView.setVisibility(View.VISIBLE);
			topicDetail.footerLayout.setVisibility(View.INVISIBLE);
		} else {
			// This idle look matches the one ReplySendCallback restores after a send.
			topicDetail.inputBar
					.setBackgroundResource(R.color.topic_detail_edti_bg);
			topicDetail.sendTextView.setVisibility(View.INVISIBLE);
			topicDetail.footerLayout.setVisibility(View.VISIBLE);
		}
	}

}
