/*
 * Click handler that closes MyMailActivity by calling finish.
 */
package cn.obvivik.duang.view;

import android.view.View;

class MailBackClickListener implements View.OnClickListener {
	final MyMailActivity activity;

	MailBackClickListener(MyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
