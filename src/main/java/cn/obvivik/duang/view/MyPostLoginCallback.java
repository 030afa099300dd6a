/*
 * User-info listener for MyPostActivity. A successful lookup binds the returned user to the
 * activity, and an error makes the header view show its default info instead.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.view_a.user_login.profile.UserInfoListener;

class MyPostLoginCallback
implements UserInfoListener
{

	@Override
	public void onUserInfo(UserBean user, int status) {
		// The status argument is not read; only the user is passed on.
		activity.bindUser(user);
	}
	@Override
	public void onError() {
		activity.homePageView.showDefaultInfo();
	}
	

    //==========================================================
    // Declaration
    //==========================================================
	
	final MyPostActivity activity;

    //==========================================================
    // Constructor
    //==========================================================
	MyPostLoginCallback(MyPostActivity activity) {
		super();
		this.activity = activity;
	}
	
}
