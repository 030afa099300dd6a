package cn.obvivik.duang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.net.auth.UserApi;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Signs in with Weibo (login type 2). The sign-in comes back through the activity's
 * onActivityResult, which hands it to ssoHandler.
 */
public class WeiboLoginHelper implements WeiboAuthListener {
    public static SsoHandler ssoHandler;

    private final Activity activity;
    private ProfileCallback callback;

    public WeiboLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void login(Activity activity, ProfileCallback callback) {
        this.callback = callback;
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(this);
    }

    /** Weibo answers the gender as "m" or "f"; the server takes 1 and 0. */
    @Override
    public void onComplete(Bundle values) {
        UserApi.updateProfile(activity, 2, "f".equals(values.getString("gender")) ? 0 : 1,
                values.getString("uid"), values.getString("screen_name"), "", callback);
    }

    @Override
    public void onCancel() {
    }
}
