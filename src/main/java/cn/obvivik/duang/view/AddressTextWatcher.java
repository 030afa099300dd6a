/*
 * TextWatcher for the main screen's topic input. Only afterTextChanged acts, updating
 * MainActivity's send button and its remaining-count hint after each edit.
 */
package cn.obvivik.duang.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the send button while the topic text is not empty and shows how many of its 40
 * characters are left.
 */
class AddressTextWatcher implements TextWatcher {
	static final int MAX_LENGTH = 40;
	final MainActivity activity;

	AddressTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed for the empty test but not for the count: " ab " makes the button
		// clickable and shows 36.
		boolean hasText = s.toString().trim().length() > 0;
		activity.sendButton.setClickable(hasText);
		activity.hintText.setVisibility(hasText ? View.VISIBLE : View.GONE);
		activity.hintText.setText(String.valueOf(MAX_LENGTH - s.length()));
	}
}
