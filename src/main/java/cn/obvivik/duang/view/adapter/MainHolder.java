/*
 * Holds the views of one PostAdapter row (user info, bottom bar, title text and image progress
 * view) so they are looked up once and then reused.
 */
package cn.obvivik.duang.view.adapter;

import android.widget.TextView;

import cn.obvivik.duang.view.ui.MainBodyBottomView;
import cn.obvivik.duang.view.ui.UserInfoItemView;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

class MainHolder {
    final PostAdapter adapter;

    UserInfoItemView userInfo;
    MainBodyBottomView bottomView;
    TextView titleText;
    DrawProgressView progressView;

    MainHolder(PostAdapter postAdapter) {
        this.adapter = postAdapter;
    }
}
