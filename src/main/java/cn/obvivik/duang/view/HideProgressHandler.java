/*
 * Handler for TopicDetailActivity that hides the list footer when a message with what equal to 1
 * arrives; every message is then passed on to Handler.
 */
package cn.obvivik.duang.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideProgressHandler extends Handler {
    final TopicDetailActivity activity;
    HideProgressHandler(TopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.listFooter.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
};
