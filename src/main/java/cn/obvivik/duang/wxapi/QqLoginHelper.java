/*
 * Creates a Tencent instance for the activity and, on login, asks QQ for the "all" scope with
 * itself as listener. onComplete copies the answer into AppContext's static fields and moves the
 * screen to its profile step. The activity given to the constructor must be a UserRegiestActivity,
 * because onComplete casts it.
 */
package cn.obvivik.duang.wxapi;

import android.app.Activity;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Signs in with QQ (login type 1): the account QQ answers with fills the profile step, whose
 * submit signs in through thirdPartyOauthUrl.
 */
public class QqLoginHelper implements IUiListener {
    private final Activity activity;
    private final Tencent tencent;

    public QqLoginHelper(Activity activity) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(activity);
    }

    public void login(ProfileCallback callback) {
        tencent.login(activity, "all", this);
    }

    /**
     * The profile step sends the open id as the account's uid. QQ answers the gender as "男" or
     * "女"; the server takes 1 and 0.
     */
    @Override
    public void onComplete(Object response) {
        // The answer is read with optString, which does not throw on a missing key, so an
        // incomplete answer still reaches the profile step.
        JSONObject account = (JSONObject) response;
        AppContext.phone = account.optString("openid");
        AppContext.nickname = account.optString("nickname");
        AppContext.avatarUrl = account.optString("figureurl_qq_2");
        // Any gender other than the female value, a missing one included, gives "1".
        AppContext.genderCode = "女".equals(account.optString("gender")) ? "0" : "1";
        ((UserRegiestActivity) activity).showProfileStep();
    }
}
