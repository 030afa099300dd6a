package cn.obvivik.duang.view_a.user_login.profile;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;

public class UserApi {

    /**
     * The listener always gets status 0.
     */
    public static void getMineInfo(UserInfoListener listener) {
        HttpClient.get(AppContext.appContext, ApiUrls.meUrl, new MineInfoCallback(listener));
    }

    /**
     * userId is put into the otherUserUrl format string. The listener gets the follow status.
     */
    public static void getUserInfo(String userId, UserInfoListener listener) {
        HttpClient.get(AppContext.appContext, String.format(ApiUrls.otherUserUrl, userId), new RegisterCallback(listener));
    }
}
