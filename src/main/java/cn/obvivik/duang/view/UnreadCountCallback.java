/*
 * Stores the unread count in AppContext and sets the count view: updateCountView(1) for a positive
 * count, 0 otherwise.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.view.dialog.StatusListener;

/**
 * 未读数回调，决定是否显示红点
 */
class UnreadCountCallback implements StatusListener {

    final NewMainActivity activity;

    UnreadCountCallback(NewMainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onStatus(final int status) {
        AppContext.unreadCount = status;
        if (status > 0) {
            activity.updateCountView(1);
        } else {
            activity.updateCountView(0);
        }
    }

    @Override
    public void onError(final String status) {
        // An error sets the view to 0 but leaves AppContext.unreadCount unchanged.
        activity.updateCountView(0);
    }


}
