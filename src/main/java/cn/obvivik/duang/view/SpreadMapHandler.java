/*
 * Drives SpreadMapActivity's spread animation through message codes: code 1 places one marker per
 * spread point, 2 shows the result count, 3 plays the result animation, 4 opens PassActivity and 5
 * closes the screen. The activity's stage field holds the index of the next point and is never
 * reset here, so it must be set before the first code 1 is sent.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.ui.PassActivity;

class SpreadMapHandler extends Handler {
    private final SpreadMapActivity activity;

    SpreadMapHandler(SpreadMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each code 1 adds the marker for alist at stage, advances stage and posts itself
                // again 150 ms later. With three points, markers land at 0, 150 and 300 ms, and
                // the check at 450 ms finds stage 3 and posts code 2 for 600 ms.
                if (activity.stage < activity.spreadInfo.alist.size()) {
                    activity.addLocationMarker(
                            activity.spreadInfo.alist.get(activity.stage)
                                    .get("lat"),
                            activity.spreadInfo.alist.get(activity.stage).get(
                                    "lon"), false);
                    activity.stage++;
                    activity.message = activity.handler.obtainMessage(1);
                    activity.handler.sendMessageDelayed(activity.message, 150);
                } else {
                    activity.message = activity.handler.obtainMessage(2);
                    activity.handler.sendMessageDelayed(activity.message, 150);
                }
                break;
            case 2:
                activity.showResultCount();
                break;
            case 3:
                activity.showResultAnimation();
                break;
            // Sent by showResultAnimation: opens PassActivity and finishes this screen.
            case 4:
                if (PrefsHelper.getBooleanWithDefault(activity,
                        "need_share2wechat", true)) {
                    Intent intent = new Intent(activity, PassActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PassActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 5:
                activity.finish();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
