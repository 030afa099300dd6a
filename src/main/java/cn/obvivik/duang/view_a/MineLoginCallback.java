/*
 * Receives a user profile lookup for MineActivity: a result is stored in the activity's userInfo
 * and then displayed, while the status code and any error are ignored.
 */
package cn.obvivik.duang.view_a;

import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.view_a.user_login.profile.UserInfoListener;

class MineLoginCallback
    implements UserInfoListener
{

    final MineActivity activity;

    MineLoginCallback(MineActivity mineactivity)
    {
        activity = mineactivity;
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onUserInfo(UserRegisterMode.UserBean user, int status)
    {
        activity.userInfo = user;
        activity.showUserInfo(user);
    }
}
