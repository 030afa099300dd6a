/*
 * Runs on the handler's thread: message 1 dismisses the shared loading dialog, and message 2
 * schedules a delayed dismissal.
 */
package cn.obvivik.duang.util;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			LoadingDialogManager.dismiss();
			break;
		case 2:
			LoadingDialogManager.scheduleDismiss();
			break;
		}
	}
}
