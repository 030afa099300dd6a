/*
 * Opens a user's post page on click. It picks the own-posts screen when the id matches the stored
 * login id, and the other-user screen otherwise.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.UserPostActivity;

class UserPostClickListener implements View.OnClickListener {

  final UserInfoItemView itemView;
  final String userId;
  final Activity hostActivity;

  UserPostClickListener(UserInfoItemView userInfoItemView, String userId, Activity activity) {
    itemView = userInfoItemView;
    this.userId = userId;
    hostActivity = activity;
  }

  @Override public void onClick(View v) {
    Class activity;
    // userId must be non-null, because equals is called on it; a missing stored id simply fails
    // the match.
    if (userId.equals(PrefsHelper.getString(hostActivity, "user_id"))) {
      // 自己的
      activity = MyPostActivity.class;
    } else {
      // 他人的
      activity = UserPostActivity.class;
    }
    // 跳转到个人页面
    Intent intent = new Intent(hostActivity, activity);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Both screens receive the id under the same key.
    intent.putExtra("my_user_info_tag", userId);
    hostActivity.startActivity(intent);
  }
}
