/*
 * Refreshes the publish screen's adapter when it receives what 11 and ignores other codes; it runs
 * on the Looper of the thread that creates it.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.os.Handler;
import android.os.Message;

class PublishHandler extends Handler {
   final PublishedActivity activity;

    PublishHandler(PublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                activity.refreshAdapter();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
