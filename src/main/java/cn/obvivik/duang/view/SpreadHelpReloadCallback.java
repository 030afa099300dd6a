/*
 * Spread-action callback that reloads the main data whichever way the action ends, calling
 * loadNewData with the activity's topicId and the message given at construction.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.dialog.ActionCallback;

/**
 * 传播操作回调，完成后重新加载数据
 */
class SpreadHelpReloadCallback implements ActionCallback {

     final NewMainActivity activity;
     final String message;

    SpreadHelpReloadCallback(NewMainActivity mainActivity,String message){
        this.activity = mainActivity;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        Logger.logError("SpreadHelp onSucess");
        // topicId is read when the callback fires, not when it was built.
        activity.loadNewData(activity.topicId,message);
    }

    @Override
    public void onError(final String tip) {
        Logger.logError("SpreadHelp onError");
        activity.loadNewData(activity.topicId,message);
    }

}
