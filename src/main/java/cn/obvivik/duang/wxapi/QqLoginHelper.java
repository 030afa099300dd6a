package cn.obvivik.duang.wxapi;

import android.app.Activity;

import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.net.auth.UserApi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Signs in with QQ (login type 1).
 */
public class QqLoginHelper implements IUiListener {
    private final Activity activity;
    private final Tencent tencent;
    private ProfileCallback callback;

    public QqLoginHelper(Activity activity) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(activity);
    }

    public void login(ProfileCallback callback) {
        this.callback = callback;
        tencent.login(activity, "all", this);
    }

    /** QQ answers the gender as "男" or "女"; the server takes 1 and 0. */
    @Override
    public void onComplete(Object response) {
        JSONObject account = (JSONObject) response;
        UserApi.updateProfile(activity, 1, "女".equals(account.optString("gender")) ? 0 : 1,
                account.optString("openid"), account.optString("nickname"), account.optString("figureurl_qq_2"), callback);
    }
}
