/*
 * On completion, schedules message 3 on SpreadMapActivity's handler after 800 ms; SpreadMapHandler
 * answers what 3 with showResultAnimation.
 */
package cn.obvivik.duang.view;

import android.os.Message;

import cn.obvivik.duang.view.ui.SimpleCallback;

class SpreadMapDelayCallback implements SimpleCallback {
	private final SpreadMapActivity activity;

	SpreadMapDelayCallback(SpreadMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		Message message = activity.handler.obtainMessage(3);
		activity.handler.sendMessageDelayed(message, 800);
	}
}
