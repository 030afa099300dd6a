/*
 * Holds the signed-in session's calls. init re-registers push for the stored user id. autoLogin
 * and fetchToken renew the token through TokenResponseListener, which writes "app_token" and
 * "user_id" to prefs and updates AppContext. HttpClient reads that stored token for every later
 * request, so a renewal changes the Authorization header of all calls made after it. fetchConfig
 * and updateFollowStatus are single requests whose results go to the caller.
 */
package cn.obvivik.duang.net.auth;

import android.content.Context;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.dialog.StatusListener;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session of the signed-in user: push registration, token renewal, the unread count and follow
 * requests. The token is stored as "bearer <token>" under "app_token", as the sign-in handlers do.
 */
public class TokenManager {

    /**
     * Registers the stored user for push, so a relaunched app keeps receiving its messages.
     */
    public static void init(Context activity) {
        // The empty default means a signed-out install, with no stored user id, never registers
        // for push.
        String userId = PrefsHelper.getStringWithDefault(activity, "user_id", "");
        if (!StringUtils.isEmpty(userId)) {
            // LoginPushCallback only logs; it never reads the handler it holds.
            XGPushManager.registerPush(activity, userId, new LoginPushCallback(null));
        }
    }

    /**
     * Signs in again with the stored token; a valid one renews the session and sets loginState "1".
     */
    public static void autoLogin(Context activity) {
        // login true is the only difference from fetchToken: a successful reply also marks
        // AppContext.loginState as "1".
        HttpClient.get(activity, ApiUrls.tokenUrl, new TokenResponseListener(activity, true));
    }

    /**
     * Renews the stored token ahead of the first screen.
     */
    public static void fetchToken() {
        // Uses the application context, so it can run before any activity exists. A successful
        // reply stores the new token but leaves loginState as it is.
        HttpClient.get(AppContext.appContext, ApiUrls.tokenUrl,
                new TokenResponseListener(AppContext.appContext, false));
    }

    /**
     * Loads the account settings; the listener gets the unread notice count.
     */
    public static void fetchConfig(Context activity, final StatusListener listener) {
        HttpClient.get(activity, ApiUrls.configUrl, new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only the unread count of message[0] reaches onStatus; canPublishCountToday
                    // in the same object is ignored here.
                    if (response != null && response.getInt("result") == 1) {
                        listener.onStatus(response.getJSONArray("message").getJSONObject(0)
                                .getInt("unreadCount"));
                    } else {
                        // A result other than 1 passes on the server's message text, or "" when
                        // the body was empty.
                        listener.onError(response == null ? "" : response.optString("message"));
                    }
                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public boolean onFailure(String message) {
                listener.onError(message);
                // The listener hears about the failure, and returning false also shows
                // HttpClient's network error dialog.
                return false;
            }
        });
    }

    /**
     * followType 1 follows the user, any other value unfollows; the reply's message holds the new
     * followStatus.
     */
    public static void updateFollowStatus(Context context, int followType, String userId,
            ResponseListener listener) {
        // For example, followType 1 and user "u1" post to users/u1/follow, while 0 or 2 post to
        // users/u1/unfollow.
        String url = String.format(followType == 1 ? ApiUrls.followUrl : ApiUrls.unfollowUrl, userId);
        HttpClient.post(context, url, null, listener);
    }

    /**
     * Stores the renewed token and user of a sign-in shaped reply.
     */
    static final class TokenResponseListener implements ResponseListener {
        final Context context;
        final boolean login;

        TokenResponseListener(Context context, boolean login) {
            this.context = context;
            this.login = login;
        }

        @Override
        public void onSuccess(JSONObject response) {
            try {
                // A failed renewal leaves the stored token and the AppContext fields as they were.
                if (response == null || response.getInt("result") != 1) {
                    return;
                }
                // message[0] is read as JSON text and mapped onto UserRegisterMode, so its keys
                // must match that class's field names.
                UserRegisterMode session = new Gson().fromJson(
                        response.getJSONArray("message").getString(0), UserRegisterMode.class);
                if (session == null || StringUtils.isEmpty(session.token)) {
                    return;
                }
                // Stored with the prefix, e.g. token "abc" becomes "bearer abc", which HttpClient
                // sends unchanged as the Authorization header.
                PrefsHelper.putString(context, "app_token", "bearer " + session.token);
                // Set even when the reply has no userId, in which case AppContext.userId becomes
                // null.
                AppContext.userId = session.userId;
                if (session.user != null) {
                    // user_id changes only when the reply includes a user, so init keeps using the
                    // last known id.
                    PrefsHelper.putString(context, "user_id", session.user._id);
                }
                if (login) {
                    // Only the autoLogin path gets here with login set; fetchToken never changes
                    // the login state.
                    AppContext.loginState = "1";
                }
            } catch (JSONException e) {
                // A reply missing result or message is logged and otherwise ignored.
                Logger.logError("token JSONException" + e);
            }
        }

        @Override
        public boolean onFailure(String message) {
            // A silent renewal shows no error dialog.
            return true;
        }
    }
}
