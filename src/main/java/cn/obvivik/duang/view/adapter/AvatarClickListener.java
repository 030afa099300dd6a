/*
 * Click handler for a reply author's avatar in TopicSectionedAdapter rows. It compares the author
 * id with the stored user_id to choose the screen, using the adapter's activity as the context.
 */
package cn.obvivik.duang.view.adapter;

import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.UserPostActivity;

/**
 * Opens the profile of a reply's author: one's own id opens MyPostActivity, any other
 * UserPostActivity.
 */
class AvatarClickListener implements View.OnClickListener {
    final TopicSectionedAdapter adapter;
    final String userId;

    AvatarClickListener(TopicSectionedAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // userId must be non-null since it is the receiver of equals; a missing stored user_id
        // simply counts as another user.
        if (userId.equals(PrefsHelper.getString(adapter.activity, "user_id"))) {
            intent = new Intent(adapter.activity, MyPostActivity.class);
        } else {
            intent = new Intent(adapter.activity, UserPostActivity.class);
        }
        // Both screens receive the id under the same extra key.
        intent.putExtra("my_user_info_tag", userId);
        adapter.activity.startActivity(intent);
    }
}
