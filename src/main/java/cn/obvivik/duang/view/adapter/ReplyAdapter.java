/*
 * BaseAdapter that inflates item_my_reply rows and fills each with an AllTopicRepliesMode's
 * content and its createdAt, formatted by StringUtils.formatTime. setData swaps the list and
 * refreshes.
 */
package cn.obvivik.duang.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.AllTopicRepliesMode;
import cn.obvivik.duang.util.StringUtils;

import java.util.ArrayList;

/**
 * Rows of the replies to the user's topics: the reply's text and its time.
 */
public class ReplyAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null, which getCount reports as 0, or replaced through setData.
     */
    private ArrayList<AllTopicRepliesMode> replies;

    public ReplyAdapter(Context context, ArrayList<AllTopicRepliesMode> replies) {
        this.context = context;
        this.replies = replies;
    }

    public void setData(ArrayList<AllTopicRepliesMode> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a reply when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so both text views are looked up again on every bind.
            convertView = View.inflate(context, R.layout.item_my_reply, null);
        }
        // getView is only reached for positions below getCount, so the list is non-null here.
        AllTopicRepliesMode reply = replies.get(position);
        ((TextView) convertView.findViewById(R.id.my_reply_content)).setText(reply.content);
        ((TextView) convertView.findViewById(R.id.my_reply_time))
                .setText(StringUtils.formatTime(reply.createdAt));
        return convertView;
    }
}
