/*
 * Opens a user's post page when an avatar is clicked. The clicked id is compared with the id saved
 * under "user_id" in preferences: a match opens MyPostActivity and anything else opens
 * UserPostActivity. Either way, the id is passed in the "my_user_info_tag" extra.
 */
package cn.obvivik.duang.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.UserPostActivity;

class UserClickListener implements View.OnClickListener {
    final Context context;
    final String userId;
    final MessageAdapter adapter;

    UserClickListener(MessageAdapter messageAdapter, String userId, Context context) {
        this.adapter = messageAdapter;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // userId is non-null here because linkUserInfo only creates this listener for a non-empty
        // id.
        if (userId.equals(PrefsHelper.getString(context, "user_id"))) {
            intent = new Intent(context, MyPostActivity.class);
        } else {
            intent = new Intent(context, UserPostActivity.class);
        }
        intent.putExtra("my_user_info_tag", userId);
        context.startActivity(intent);
    }
}
