/*
 * Runs the detail screen's timed steps: hiding the overlay, showing the list header, animating the
 * route marker and swapping the progress view for the image.
 */
package cn.obvivik.duang.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 话题详情页消息处理：路线动画与图片进度
 */
class TopicHandler extends Handler {

    final NewTopicDetailActivity activity;

    TopicHandler(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.overlayLayout.setVisibility(View.GONE);
                break;
            // Message 3, as RouteLoadCallback posts it, waits one more animDelay before the origin
            // marker is placed.
            case 3:
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(5),activity.animDelay);
                break;
            case 4:
                activity.listHeader.setVisibility(View.VISIBLE);
                break;
            case 5:
                activity.addMoveMarker(activity.pendingLat, activity.pendingLng, true);
                break;
            case 6:
                // Each message 6 adds a marker at scrollOffset and posts the next step after
                // animDelay; three points at 90 ms take about 270 ms.
                if(activity.markerPoints!=null && activity.scrollOffset<activity.markerPoints.size()) {
                    activity.addMoveMarker(activity.markerPoints.get(activity.scrollOffset));
                    activity.scrollOffset++;
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(6),activity.animDelay);
                    break;
                }
                // After the last point, the moving marker is removed and message 5 starts again
                // from the origin; scrollOffset is not reset here.
                if(activity.marker!=null){
                    activity.marker.remove();
                }
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(5),activity.animDelay);
                break;
            case 7:
                // Message 7 comes from ImageProgressListener, 300 ms after the download reaches
                // 100.
                activity.progressImageView.getProgress().setVisibility(View.INVISIBLE);
                activity.progressImageView.getImageView().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
