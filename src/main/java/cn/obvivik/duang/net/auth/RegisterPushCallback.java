/*
 * Receives the result of the push registration that RegisterResultHandler starts after a
 * third-party login. Both outcomes are only logged, with the data and either the flag or the error
 * code and message.
 */
package cn.obvivik.duang.net.auth;

import cn.obvivik.duang.util.Logger;

import com.tencent.android.tpush.XGIOperateCallback;

class RegisterPushCallback implements XGIOperateCallback {

    final RegisterResultHandler owner;
    RegisterPushCallback(RegisterResultHandler owner) {
        this.owner = owner;
    }
    @Override
    public void onFail(Object data, int errCode, String msg) {
        Logger.logError("registerPush=onFail=" + data + "///int i=" + errCode + "///sss==" + msg);
    }

    @Override
    public void onSuccess(Object data, int flag) {
        Logger.logError("registerPush=onSuccess=" + data + "int i=" + flag);
    }
}
