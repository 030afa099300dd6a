/*
 * BaseAdapter for a following or followers list. Each row inflates item_user_info and binds one
 * MyMessageMode's from user and followStatus to its UserInfoItemView. setMessages swaps the list
 * and refreshes.
 */
package cn.obvivik.duang.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyMessageMode;
import cn.obvivik.duang.view.ui.UserInfoItemView;

import java.util.ArrayList;

/**
 * Rows of a following or followers list: each user with the follow state towards them.
 */
public class UserActionMessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null, which shows an empty list, or replaced through setMessages.
     */
    private ArrayList<MyMessageMode> messages;

    /**
     * userId names whose list it is; each row already carries the follow state towards the
     * signed-in user, so the rows do not need it.
     */
    public UserActionMessageAdapter(Context context, ArrayList<MyMessageMode> messages, String userId) {
        this.context = context;
        this.messages = messages;
    }

    public void setMessages(ArrayList<MyMessageMode> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_user_info, null);
        }
        // No holder is kept, so the view is looked up on every bind; every row uses the same
        // layout.
        UserInfoItemView userInfo = (UserInfoItemView) convertView.findViewById(R.id.userInfoItemView);
        MyMessageMode message = messages.get(position);
        // The context is cast to Activity, so the adapter must be built with an Activity, not an
        // application context.
        userInfo.bindUser(message.from, message.followStatus, (Activity) context);
        return convertView;
    }
}
