/*
 * Receives the result of the push registration that LoginResultHandler starts after a phone login.
 * Both outcomes are only logged, with the data and either the flag or the error code and message.
 */
package cn.obvivik.duang.net.auth;

import cn.obvivik.duang.util.Logger;

import com.tencent.android.tpush.XGIOperateCallback;

class LoginPushCallback implements XGIOperateCallback {

    final LoginResultHandler loginHandler;

    LoginPushCallback(LoginResultHandler loginHandler) {
        this.loginHandler = loginHandler;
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
