/*
 * Keeps the input bar's background, hint and send icon in step with the reply text after each
 * change. Text, or an empty input while the keyboard is up (inputHidden false), gives the hint
 * look. Only an empty input with the keyboard hidden shows the send icon on the plain background.
 */
package cn.obvivik.duang.view_a;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

/**
 * Switches the input bar between its typing and idle looks on every text change.
 */
class TopicInputWatcher implements TextWatcher {
	final _TopicDetailActivity activity;

	TopicInputWatcher(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!StringUtils.isEmpty(s.toString())) {
			activity.inputBarLayout.setBackgroundResource(R.drawable.bg_reply_placeholder);
			activity.replyHintView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.topic_detail_send_img).setVisibility(View.INVISIBLE);
		} else if (!activity.inputHidden) {
			// Empty while the keyboard is up.
			activity.inputBarLayout.setBackgroundResource(R.drawable.bg_reply_placeholder_focused);
			activity.replyHintView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.topic_detail_send_img).setVisibility(View.INVISIBLE);
		} else {
			activity.inputBarLayout.setBackgroundResource(R.color.topic_detail_edti_bg);
			activity.replyHintView.setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.topic_detail_send_img).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
