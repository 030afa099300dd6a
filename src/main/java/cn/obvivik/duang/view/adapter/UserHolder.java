/*
 * Holds the user info view, bottom bar and title text of one PostAdapter row so they are looked up
 * once and then reused.
 */
package cn.obvivik.duang.view.adapter;

import android.widget.TextView;

import cn.obvivik.duang.view.ui.MainBodyBottomView;
import cn.obvivik.duang.view.ui.UserInfoItemView;

class UserHolder {
    final PostAdapter adapter;

    UserInfoItemView userInfo;
    MainBodyBottomView bottomView;
    TextView titleText;

    UserHolder(PostAdapter postAdapter) {
        this.adapter = postAdapter;
    }
}
