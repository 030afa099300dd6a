/*
 * Static entry points for the account requests: third-party profile login, phone login with an
 * auth code, and requesting that code. Each method builds its parameters, including the device
 * uuid and AppContext's latitude and longitude where it sends them. It then hands them to
 * HttpClient with a handler from this package, which turns the reply into calls on the given
 * callback.
 */
package cn.obvivik.duang.net.auth;

import android.content.Context;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

    public static void updateProfile(Context context, int typeId, int sex, String openId, String nickname, String iconUrl, ProfileCallback callback) {
        JSONObject jsonParams = new JSONObject();
        try {
            // A failed put is only printed, so the request is still sent with whatever fields were
            // set before it.
            jsonParams.put("type", typeId);
            jsonParams.put("nickname", nickname);
            jsonParams.put("icon", iconUrl);
            jsonParams.put("uid", openId);
            jsonParams.put("sex", sex);
            jsonParams.put("clientType", 0);
            jsonParams.put("uuid", StringUtils.getUuid(AppContext.appContext));
            jsonParams.put("lon", AppContext.longitude);
            jsonParams.put("lat", AppContext.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.postJson(context, ApiUrls.thirdPartyOauthUrl, jsonParams, new RegisterResultHandler(callback));
    }


    public static void loginByPhone(Context context, String phone, String authCode, LoginCallback callback) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("uuid", StringUtils.getUuid(context));
            jsonParams.put("lat", AppContext.latitude);
            jsonParams.put("lon", AppContext.longitude);
            jsonParams.put("phone", phone);
            jsonParams.put("authCode", authCode);
            jsonParams.put("clientType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.postJson(context, ApiUrls.registerUrl, jsonParams, new LoginResultHandler(callback, context));
    }



    public static void requestAuthCode(String phone, AuthCodeCallback callback) {
        // The phone number fills the format placeholder in ApiUrls.authCodeUrl, and the request
        // uses the application context rather than a caller's.
        HttpClient.getJson(AppContext.appContext, String.format(ApiUrls.authCodeUrl, phone), new AuthCodeResponseHandler(callback));
    }
}
