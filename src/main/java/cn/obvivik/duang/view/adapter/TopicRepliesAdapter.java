/*
 * Lists the replies of one topic and lets the signed-in user like or unlike each one. getView
 * binds the content, the floor and time, the like count and the like icon, and attaches a
 * ReplyClickListener. toggleLike checks the reply's ups list to see whether the user already liked
 * it, stores the answer in the shared liked field and posts the matching request. Its LikeCallback
 * then writes back the new ups list and clicked flag and redraws the list.
 */
package cn.obvivik.duang.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;

import java.util.ArrayList;

public class TopicRepliesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so that LikeCallback and ReplyClickListener can read and update rows by
     * position.
     */
    ArrayList<TopicRepliesMode> replies;
    private String topicId;
    /**
     * toggleLike sets this just before each request, and LikeCallback reads it when the response
     * arrives.
     */
    boolean liked = false;
    private String currentUserId = "";

    public TopicRepliesAdapter(Context context, ArrayList<TopicRepliesMode> replies, String topicId) {
        this.context = context;
        this.replies = replies;
        this.topicId = topicId;
        // The signed-in user's id from preferences, with a default when it is absent; it is used
        // to find that user in each reply's ups list.
        currentUserId = PrefsHelper.getStringWithDefault(context, "user_id", "");
    }

    public void setReplies(ArrayList<TopicRepliesMode> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ReplyViewHolder holder;
        if (view == null) {
            holder = new ReplyViewHolder(this);
            // 每条帖子的前面的详细信息
            view = View.inflate(context, R.layout.item_topic_reply, null);
            // 顶部 ：帖子内容
            holder.contentText = (TextView) view.findViewById(R.id.myselfNewContentTxt);
            holder.timeText = (TextView) view.findViewById(R.id.myselfNewTime);
            holder.likeCount = (TextView) view.findViewById(R.id.shareNumTxt);
            holder.likeLayout = (RelativeLayout) view.findViewById(R.id.layoutShareTopic);
            holder.likeIcon = (ImageView) view.findViewById(R.id.likeImgBt);
            view.setTag(holder);
        } else {
            holder = (ReplyViewHolder) view.getTag();
        }
        TopicRepliesMode reply = replies.get(position);
        //赞
        if (reply.ups.size() > 0) {
            holder.likeCount.setVisibility(View.VISIBLE);
        } else {
            holder.likeCount.setVisibility(View.INVISIBLE);
        }
        // status 0 shows the failed-publish text, 1 shows the reply content and 3 shows the
        // deleted text.
        switch (reply.status) {
            case 0:
                holder.contentText.setText(context.getString(R.string.failed_publish_reply));
                break;
            case 1:
                String content = reply.content;
                if (reply.replyTo != null) {
                    // Example: a reply to floor 3 becomes "回", then formatFloor's text for 3, then
                    // a full-width colon, then the content.
                    content = "回" + StringUtils.formatFloor(reply.replyTo.position, context) + "：" + content;
                }
                holder.contentText.setText(content);
                break;
            case 3:
                holder.contentText.setText(context.getString(R.string.topic_deleted));
                break;
        }
        ArrayList<String> ups = reply.ups;
        holder.likeCount.setText("" + reply.ups.size());
        String date = StringUtils.formatFloor(reply.position, context) + "·" + StringUtils.formatTime(reply.createdAt);
        // Marks the reply as clicked when the user's id is in ups; this loop only sets the flag,
        // so it is cleared only in LikeCallback.
        if (currentUserId != null) {
            for (int m = 0; m < ups.size(); m++) {
                if (currentUserId.equals(ups.get(m))) {
                    reply.clicked = true;
                }
            }
        }
        holder.timeText.setText(date);
        holder.likeIcon.setImageDrawable(reply.clicked ? context.getResources().getDrawable(R.drawable.icon_like_clicked) : context.getResources().getDrawable(R.drawable.icon_like_normal));
        // A new listener is set on each bind so that a recycled row reports its current position.
        holder.likeLayout.setOnClickListener(new ReplyClickListener(this, position));
        return view;
    }

    /**
     * Example: with ups ["a", "b"] and current user "b", liked becomes true and the request goes
     * to undoUpReplyUrl with the reply id; if "b" is absent, it goes to upReplyUrl.
     */
    void toggleLike(int position) {
        liked = false;
        String id = replies.get(position)._id;
        ArrayList<String> ups = replies.get(position).ups;
        if (ups != null && ups.size() > 0) {
            for (int m = 0; m < ups.size(); m++) {
                if (currentUserId.equals(ups.get(m))) {
                    liked = true;
                }
            }
        }
        String url = liked ? String.format(ApiUrls.undoUpReplyUrl, id) : String.format(ApiUrls.upReplyUrl, id);
        // The request has no body, and LikeCallback handles the server response for this position.
        HttpClient.post(context, url, null, new LikeCallback(this, position));
    }
}
