/*
 * Receives the delayed message 2 from SendResultDialog.showResult and tells the dialog's owner
 * that sending is finished.
 */
package cn.obvivik.duang.region;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final SendResultDialog dialog;
	
	ResultHandler(SendResultDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// A callback takes precedence; without one, the share post fragment is told the send
			// succeeded, and with neither nothing happens.
			if (dialog.callback != null) {
				dialog.callback.onDismiss();
			} else {
				if (dialog.sharePostFragment != null && dialog.callback==null) {
					dialog.sharePostFragment.onSendSuccess();
				}
			}
			break;
		}
	}
}
