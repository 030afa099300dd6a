/*
 * Handler on MainActivity that counts radar pulses in activity.pulseCount. Message 3 resets the
 * count and clears the static address input; other what values are ignored.
 */
package cn.obvivik.duang.view;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the map main screen: 1 is a radar pulse after a send (three pulses 600 ms apart,
 * then the result popup), 3 restores the screen for the next topic.
 */
class MainActivityHandler extends Handler {
	static final int PULSES = 3;
	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 reschedules itself: the first and second deliveries each queue another
			// after 600 ms, and the third shows the popup, about 1.2 s after the first. The queued
			// message is kept in pendingMessage.
			activity.pulseCount++;
			if (activity.pulseCount < PULSES) {
				activity.pendingMessage = obtainMessage(1);
				sendMessageDelayed(activity.pendingMessage, 600);
			} else {
				activity.showPopup();
			}
			break;
		case 3:
			activity.pulseCount = 0;
			MainActivity.addressInput.setText("");
			break;
		default:
			break;
		}
	}
}
