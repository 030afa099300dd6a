/*
 * Hides the shared network error dialog when message 1 arrives, which NetworkErrorDialog.show
 * posts 2000 ms after showing it.
 */
package cn.obvivik.duang.region;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (NetworkErrorDialog.instance != null
					&& NetworkErrorDialog.instance.isShowing()) {
				// The instance is not cleared, so the next show reuses the same dialog.
				NetworkErrorDialog.instance.dismiss();
			}
			break;
		}
	}
}
