// Stand-in for the Weibo SDK's SsoHandler: a plain sign-in stand-in. authorize hands this device's
// Weibo account back through authorizeCallBack, as a real sign-in result comes back through the
// activity's onActivityResult: extras "uid" (derived from ANDROID_ID), "access_token",
// "screen_name" and "gender" ("m" or "f"). The answer is also kept in lastAuthorization, where a
// test can read it.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    public static final int REQUEST_CODE = 0x5EB0;
    public static volatile Bundle lastAuthorization;

    private final Activity activity;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes(("weibo:" + device).getBytes()).toString().replace("-", "");
        long uid = Long.parseLong(id.substring(0, 12), 16);
        final Intent result = new Intent()
                .putExtra("uid", String.valueOf(uid))
                .putExtra("access_token", UUID.nameUUIDFromBytes(("weibo-token:" + uid).getBytes()).toString())
                .putExtra("screen_name", "Weibo " + id.substring(0, 6))
                .putExtra("gender", uid % 2 == 0 ? "m" : "f");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authorizeCallBack(REQUEST_CODE, Activity.RESULT_OK, result);
            }
        });
    }

    /** Results for other request codes are not the sign-in's and are left alone. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        WeiboAuthListener answered = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            lastAuthorization = data.getExtras();
            answered.onComplete(data.getExtras());
        } else {
            answered.onCancel();
        }
    }
}
