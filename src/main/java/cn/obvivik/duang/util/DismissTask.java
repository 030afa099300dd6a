/*
 * Timer-thread task that posts message 1, so dismissal runs on the handler's thread.
 */
package cn.obvivik.duang.util;

import java.util.TimerTask;

final class DismissTask extends TimerTask {
	@Override
	public void run() {
		LoadingDialogManager.handler.sendEmptyMessage(1);
	}
}
