/*
 * Copies today's remaining publish allowance from the fetched user info into the publish
 * activity's remainingCount; on error the field keeps whatever value it held.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view_a.user_login.profile.UserInfoListener;

class PublishCountCallback implements UserInfoListener {
    final PublishedActivity activity;

    PublishCountCallback(PublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onUserInfo(UserRegisterMode.UserBean userBean, int userType) {
        activity.remainingCount = userBean.canPublishCountToday;
        Logger.logError("mCanPublishCountToday:".concat(String.valueOf(activity.remainingCount)));
    }
}
