package cn.obvivik.duang.view_a.user_login.profile;

import cn.obvivik.duang.mode.UserRegisterMode.UserBean;

/**
 * Receives user data. The second argument is 0 from getMineInfo and followStatus from getUserInfo.
 */
public interface UserInfoListener {

    void onUserInfo(UserBean user, int status);

    void onError();
}
