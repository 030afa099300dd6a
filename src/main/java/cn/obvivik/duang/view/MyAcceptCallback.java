/*
 * Receives the cards sent to the user for the main screen. An error or a null or empty list shows
 * the empty state; otherwise the content is shown and the cards are placed.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.MyDuangMode;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.dialog.DuangListListener;

import java.util.ArrayList;

/**
 * 获取收到的卡片列表回调
 */
class MyAcceptCallback implements DuangListListener {

    final  NewMainActivity activity;

    MyAcceptCallback(NewMainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onError(String tip) {
        activity.showEmptyState();
        Logger.logError("getMyAccept onError running");
    }

    @Override
    public void onLoaded(ArrayList<MyDuangMode> inDuang) {
        Logger.logError("getMyAccept onSuccess");
        if (inDuang != null && inDuang.size() != 0) {
            activity.showContent();
            if(inDuang!=null && inDuang.size()>0){
                // When loadState is 0, the list goes to putTopics(false, true, ...); any other
                // state appends it to the cards already shown.
                if(activity.loadState==0){
                    Logger.logError("loadNewData getMyAccept sLastPosition = 0");
                    activity.putTopics(false, true, inDuang);
                }else{
                    activity.appendTopics(inDuang);
                }
            }else{
                activity.showEmptyState();
            }

        }else{
            activity.showEmptyState();
        }
    }
}
