/*
 * Handler that drives the tutorial screen from queued messages, calling into InteractiveActivity's
 * views and hint methods on the handler's thread.
 */
package cn.obvivik.duang.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Steps of the gesture tutorial: 1 shows the drag guide on the top panel, 2 hides the hint, 3
 * shows the first hint.
 */
class InteractiveHandler extends Handler {
	final InteractiveActivity activity;

	/**
	 * The implicit no-argument Handler constructor binds to the calling thread's Looper, so this
	 * must be created on a thread that has one, such as the main thread.
	 */
	InteractiveHandler(InteractiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.verticalSwipeLayout.startAnimation(activity.bounceAnimation);
			activity.showSlideHint();
			break;
		case 2:
			activity.hintLayout.setVisibility(View.GONE);
			break;
		case 3:
			activity.showHint();
			break;
		// Other what values are ignored.
		default:
			break;
		}
	}
}
