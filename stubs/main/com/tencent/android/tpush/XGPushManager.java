// Stand-in for the Tencent XG push SDK's XGPushManager: registerPush makes a token for this
// device and account (from ANDROID_ID), answers the callback with it on the main thread, and
// tells the app's XGPushBaseReceiver through the stand-in's broadcast (kind "register").
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String token = UUID.nameUUIDFromBytes(("xg:" + device + ":" + account).getBytes()).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (XGPushConfig.debug) {
                    Log.d("XGPushManager", "registered " + account + " with token " + token);
                }
                if (callback != null) {
                    // Registration never fails in the stub, so onFail is never called. The XG SDK
                    // reports registration errors through it.
                    callback.onSuccess(token, 0);
                }
                app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                        .setPackage(app.getPackageName())
                        .putExtra(XGPushBaseReceiver.EXTRA_KIND, XGPushBaseReceiver.KIND_REGISTER)
                        .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
            }
        });
    }
}
