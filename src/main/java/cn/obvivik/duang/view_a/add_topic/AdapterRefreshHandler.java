/*
 * Refreshes the publish screen's image grid: message 1 calls notifyDataSetChanged and message 2
 * notifyDataSetInvalidated on the activity's imageAdapter, and any other code only reaches the
 * base handler.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {

	final ImageGridAdapter adapter;

	AdapterRefreshHandler(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			adapter.activity.imageAdapter.notifyDataSetInvalidated();
			break;
		}
		case 1: {
			adapter.activity.imageAdapter.notifyDataSetChanged();
			break;
		}
		}
		super.handleMessage(msg);
	}
}
