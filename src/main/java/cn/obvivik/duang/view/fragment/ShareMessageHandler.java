/*
 * Installed as AppContext.shareMessageHandler when SharePostFragment binds its views. For message
 * 1997 it writes msg.obj's text into the share title view, but only while
 * AppContext.shareTitleEnabled is true.
 */
package cn.obvivik.duang.view.fragment;

import android.os.Handler;
import android.os.Message;

import cn.obvivik.duang.app.AppContext;

public class ShareMessageHandler extends Handler {
    final SharePostFragment fragment;
    
    public ShareMessageHandler(SharePostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1997:
                if (AppContext.shareTitleEnabled) {// 判断是否开启
                    fragment.shareTitleView.setText(msg.obj.toString());
                }
                break;
        }
    }
}
