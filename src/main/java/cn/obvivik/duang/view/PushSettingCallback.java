/*
 * When the push-settings request succeeds, stores a no-push deadline in preferences and closes the
 * activity; a failure is only logged.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 推送设置请求回调：成功后两小时内不推送并关闭页面
 */
class PushSettingCallback implements ResponseListener{

    final NetActivity activity;

    PushSettingCallback(NetActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.logError("put-----" + response.toString());
        // The deadline is now plus 7,200,000 ms (two hours), written as a decimal string, so a
        // current time of 1000000 stores "8200000" under tempNoPush.
        String deadline = String.valueOf(System.currentTimeMillis() + 7200000L);
        PrefsHelper.putString(AppContext.appContext, "tempNoPush", deadline);
        activity.finish();
    }

    @Override
    public boolean onFailure(String err) {
        Logger.logError("onError" + err);
        return false;
    }
}
