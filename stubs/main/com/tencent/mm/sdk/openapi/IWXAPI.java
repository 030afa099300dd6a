// Stand-in for the WeChat SDK's IWXAPI: a plain share and sign-in stand-in. Every request is
// accepted and kept in lastRequest, where a test can read it. A SendAuth.Req is answered on the
// main thread, to the handler given to handleIntent, with a SendAuth.Resp for this device's
// WeChat account (an open id derived from ANDROID_ID, a nickname and a sex).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class IWXAPI {
    public static volatile BaseReq lastRequest;

    private final Context context;
    private IWXAPIEventHandler handler;

    IWXAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** No intent comes from WeChat in the stand-in; the handler gets the answers to sendReq. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // The handler is kept for later sendReq answers. The WeChat SDK keeps no handler and only
        // dispatches the intent passed in, returning true when that intent is a WeChat message.
        this.handler = handler;
        return false;
    }

    public boolean sendReq(BaseReq request) {
        lastRequest = request;
        if (request instanceof SendAuth.Req && handler != null) {
            final IWXAPIEventHandler target = handler;
            final SendAuth.Resp resp = answer((SendAuth.Req) request);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onResp(resp);
                }
            });
        }
        // This is always true here. The WeChat SDK returns false when the request fails its
        // argument check or cannot be sent to WeChat.
        return true;
    }

    private SendAuth.Resp answer(SendAuth.Req request) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes(("wechat:" + device).getBytes()).toString().replace("-", "");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ERR_OK;
        resp.transaction = request.transaction;
        resp.state = request.state;
        resp.code = id.substring(0, 16);
        resp.openId = "o" + id;
        // The WeChat SDK's SendAuth.Resp carries no nickname or sex, since those come from
        // WeChat's user-info web API. This stub fills them in directly.
        resp.nickname = "WeChat " + id.substring(0, 6);
        resp.sex = Character.digit(id.charAt(id.length() - 1), 16) % 2 == 0 ? 1 : 2;
        return resp;
    }
}
