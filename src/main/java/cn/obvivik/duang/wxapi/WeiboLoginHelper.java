/*
 * login keeps its SsoHandler in a static field so the activity's result path can reach it, and
 * authorize then reports to this listener. The SsoHandler is built on the activity passed to
 * login. The step change in onComplete uses the constructor's activity, which must be a
 * UserRegiestActivity.
 */
package cn.obvivik.duang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Signs in with Weibo (login type 2). The sign-in comes back through the activity's
 * onActivityResult, which hands it to ssoHandler; the account fills the profile step, whose submit
 * signs in through thirdPartyOauthUrl.
 */
public class WeiboLoginHelper implements WeiboAuthListener {
    /**
     * Public and static so the activity can hand it the sign-in result; it holds only the latest
     * login's handler.
     */
    public static SsoHandler ssoHandler;

    private final Activity activity;

    public WeiboLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void login(Activity activity, ProfileCallback callback) {
        // Replaced on each login, so only the latest authorization gets the result forwarded by
        // the activity.
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(this);
    }

    /** Weibo answers the gender as "m" or "f"; the server takes 1 and 0. */
    @Override
    public void onComplete(Bundle values) {
        // Bundle.getString gives null for a missing key, so these fields can be null.
        AppContext.phone = values.getString("uid");
        AppContext.nickname = values.getString("screen_name");
        AppContext.avatarUrl = "";
        // A missing or unknown gender gives "1".
        AppContext.genderCode = "f".equals(values.getString("gender")) ? "0" : "1";
        ((UserRegiestActivity) activity).showProfileStep();
    }

    /**
     * Cancelling leaves AppContext and the screen as they were.
     */
    @Override
    public void onCancel() {
    }
}
