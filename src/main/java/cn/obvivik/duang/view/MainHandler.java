/*
 * Dispatches main-screen messages by their what value: two tip popups, a plain reload, and a
 * reload driven by a push that records the pushed topic id.
 */
package cn.obvivik.duang.view;

import android.os.Handler;
import android.os.Message;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.ui.PopupHelper;

/**
 * 主界面消息处理
 */
public class MainHandler extends Handler {

    final NewMainActivity activity;

    public MainHandler(NewMainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Cases 4 and 5 show the camera and map tips anchored to deckView. Each gets an on
            // string resource and an off string.
            case 4:
                PopupHelper.showTipPopup(activity.deckView, activity, R.string.app_tip_camera_on, activity.getResources().getString(R.string.app_tip_camera_off));
                break;
            case 5:
                PopupHelper.showTipPopup(activity.deckView, activity, R.string.app_tip_map_on, activity.getResources().getString(R.string.app_tip_map_off));
                break;
            case 6:
                activity.loadNewData(false);
                break;
            // A push passes the topic id as msg.obj. The id and isPushRefresh are always stored,
            // but the reload with that id runs only while the empty view is on screen.
            case 1999:
                Logger.logError("push_mesaage upadate loadNewData");
                activity.topicId=(String) msg.obj;
                activity.isPushRefresh=true;
                if(activity.emptyView.isShown()){
                    activity.loadNewData(activity.topicId,"");
                }
                break;
            case 1998:
                if(AppContext.hasNewNotice){
                }
                break;
            default:
                break;
        }
    }
}
