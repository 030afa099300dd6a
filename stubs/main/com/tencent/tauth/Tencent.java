// Stand-in for the QQ Connect SDK's Tencent: a plain sign-in stand-in. login answers on the main
// thread with this device's QQ account as a JSONObject: "openid" (derived from ANDROID_ID),
// "access_token", "nickname", "gender" ("男" or "女") and "figureurl_qq_2" (empty: no avatar).
// The answer is also kept in lastLogin, where a test can read it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    public static volatile JSONObject lastLogin;

    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    /**
     * Takes only a context, where the QQ SDK's createInstance also needs the app id.
     */
    public static Tencent createInstance(Context context) {
        return new Tencent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Ignores activity and scope and opens no QQ sign-in screen, unlike the QQ SDK's login, and it
     * reports no error or cancel.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes(("qq:" + device).getBytes()).toString().replace("-", "").toUpperCase();
        final JSONObject account = new JSONObject();
        try {
            account.put("openid", id);
            account.put("access_token", UUID.nameUUIDFromBytes(("qq-token:" + id).getBytes()).toString());
            account.put("nickname", "QQ " + id.substring(0, 6));
            account.put("gender", Character.digit(id.charAt(id.length() - 1), 16) % 2 == 0 ? "男" : "女");
            account.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        lastLogin = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(account);
            }
        });
    }
}
