/*
 * Callback for a spread action that only writes a log line, on success or on error. The activity
 * it holds is not read, so nothing on screen changes.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.dialog.ActionCallback;

/**
 * 传播操作回调，仅记录日志
 */
class SpreadHelpCallback implements ActionCallback {

    final NewMainActivity activity;

    SpreadHelpCallback(NewMainActivity mainActivity){
        this.activity = mainActivity;
    }


    @Override
    public void onSuccess() {
        Logger.logError("SpreadHelp onSucess position: ");
    }

    @Override
    public void onError(String tip) {
        Logger.logError("SpreadHelp onError position: ");
    }
}
