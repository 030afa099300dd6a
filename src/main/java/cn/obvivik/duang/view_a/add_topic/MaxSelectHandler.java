/*
 * Shows the one-image limit as a short toast when sent a message with what 0 and ignores other
 * codes; the no-argument Handler constructor binds it to the creating thread's Looper.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {
    final ImageGridActivity activity;

    MaxSelectHandler(ImageGridActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "最多只能选择1张图片", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
