/*
 * Updates the compose screen's limit label, send icon and publishView colour on each edit, using
 * the same 500-character cap that onClick enforces.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

class TopicTextWatcher implements TextWatcher {

	final PublishedActivity activity;

	TopicTextWatcher(PublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int first, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence ch, int start, int before, int count) {
		// For empty text the label is filled in but hidden. Deleting everything gives start 0 and
		// count 0, so the label reads "还剩 500 字".
		if (StringUtils.isEmpty(ch.toString())) {
			activity.wordLimitView.setText(String.format("还剩 %d 字", Integer.valueOf(500 - start - count)));
			activity.wordLimitView.setVisibility(View.INVISIBLE);
			activity.sendView.setBackgroundResource(R.drawable.publish_btn);
			// contentEdit already holds the new text when onTextChanged runs, so this branch
			// normally picks the grey colour.
			if (TextUtils.isEmpty(activity.contentEdit.getText()))
				activity.publishView.setTextColor(activity.getResources().getColor(R.color.timelime_agree_color_tv));
			else
				activity.publishView.setTextColor(activity.getResources().getColor(R.color.timelime_title_color_red));
		} else {
			if (ch.length() <= 500) {
				activity.wordLimitView.setVisibility(View.GONE);
				// Within the cap, the send icon turns active only while remainingCount is
				// positive.
				if (activity.remainingCount > 0)
					activity.sendView.setBackgroundResource(R.drawable.publish_send_btn);
				else
					activity.sendView.setBackgroundResource(R.drawable.publish_btn);
			} else {
				activity.sendView.setBackgroundResource(R.drawable.publish_btn);
				activity.wordLimitView.setVisibility(View.VISIBLE);
				// Example: 503 characters gives "超过3字" with the send icon inactive. The label
				// stays until the text is back within 500 characters.
				activity.wordLimitView.setText((new StringBuilder("超过")).append(Math.abs(500 - ch.length())).append("字").toString());
			}
			activity.publishView.setTextColor(activity.getResources().getColor(R.color.timelime_title_color_red));
		}
	}

}
