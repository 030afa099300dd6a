/*
 * Receives user profile results for UserPostActivity. On success it passes the user bean and tag
 * to showUserInfo. On error it shows the home page view's default info if that view exists.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view_a.user_login.profile.UserInfoListener;

class UserPostUpdateCallback implements UserInfoListener {
    final UserPostActivity activity;
    UserPostUpdateCallback(UserPostActivity activity){
        this.activity=activity;
    }
	@Override
	public void onError() {
		Logger.logError("userPost updateError");
		if(activity.homePageView!=null){
			activity.homePageView.showDefaultInfo();
		}
	}

	@Override
	public void onUserInfo(UserRegisterMode.UserBean userBean, int tag) {
		Logger.logError("userPost updateSuccess");
		activity.showUserInfo(userBean, tag);			
	}
};
