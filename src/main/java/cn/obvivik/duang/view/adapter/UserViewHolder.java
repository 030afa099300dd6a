/*
 * Caches the UserInfoItemView of one user row that MessageAdapter builds for type 4.
 */
package cn.obvivik.duang.view.adapter;

import cn.obvivik.duang.view.ui.UserInfoItemView;

class UserViewHolder {
    final MessageAdapter adapter;

    UserInfoItemView userInfo;

    UserViewHolder(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }
}
