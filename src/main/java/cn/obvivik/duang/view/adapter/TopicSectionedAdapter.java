/*
 * Feeds a pinned-header list with a single section: a header with the reply total and one row per
 * entry of the replies list. getItemView reuses a TopicViewHolder per row, fills author info
 * through initUserInfo, picks the content text by reply status, adds a me or host tag and starts
 * the first photo's load. Tapping the like area can lead to likeReply, which updates the row at
 * once and sends a request. Its LikeResponseCallback writes the server's ups back into the same
 * replies list and reads the shared liked flag. setReplyCount and setReplies must both be called
 * for the header count and rows to match.
 */
package cn.obvivik.duang.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pinnedheaderlistview.SectionedListAdapter;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;

import java.util.ArrayList;

/**
 * Sectioned list adapter showing the replies of a topic.
 */
public class TopicSectionedAdapter extends SectionedListAdapter {

    /**
     * Helper listener classes in this package read replies, activity and liked directly, so
     * these fields stay package-private.
     */
    ArrayList<TopicRepliesMode> replies;
    /**
     * Count shown in the header, set only through setReplyCount and independent of replies.size().
     */
    private int replyCount;
    /**
     * Current user's id from preferences, empty when none is stored; it is compared with reply
     * authors, topic owners and ups ids.
     */
    private String userId = "";
    /**
     * Id of the topic's author; a reply whose user _id equals it gets the host tag in its info
     * line.
     */
    private String hostId;
    /**
     * Assigned only by the four-argument constructor; the three-argument one leaves it null.
     */
    Context context;
    Activity activity;
    /**
     * One buffer reused for every row's reply-to prefix; getItemView empties it after each use.
     */
    private StringBuilder replyBuilder = new StringBuilder();

    /**
     * Set by likeReply to whether the current user is already in the tapped reply's ups;
     * LikeResponseCallback reads it when the server answers.
     */
    boolean liked = false;

    /**
     * Reads user_id through the activity and leaves context null.
     */
    public TopicSectionedAdapter(Activity activity,
            ArrayList<TopicRepliesMode> replies, String authorId) {

        this.replies = replies;
        userId = PrefsHelper.getStringWithDefault(activity, "user_id", "");

        this.hostId = authorId;
        this.activity = activity;
    }

    /**
     * Same as the other constructor, but preferences are read through the given context, which is
     * also stored.
     */
    public TopicSectionedAdapter(Context context, Activity activity,
            ArrayList<TopicRepliesMode> replies, String hostId) {

        this.context = context;
        this.replies = replies;
        userId = PrefsHelper.getStringWithDefault(context, "user_id", "");

        this.hostId = hostId;
        this.activity = activity;
    }

    @Override
    public Object getItemAt(int section, int position) {
        // Rows are built straight from replies in getItemView, so no item object or id is given
        // here.
        return null;
    }

    @Override
    public int computeSectionCount() {
        // One section: the header from getSectionView followed by every reply in order.
        return 1;
    }

    @Override
    public long getItemIdAt(int section, int position) {
        return 0L;
    }

    @Override
    public int getItemCountInSection(int section) {
        return replies.size();
    }

    /**
     * Scans the reply's ups for userId to set liked. If it is there, only an already-liked toast
     * appears. Otherwise the icon switches to the praised drawable and the count shows ups.size()
     * + 1 before the server answers, e.g. 3 ups show 4, then the reply's _id fills upReplyUrl and
     * the request is sent. The ups list itself is not changed here; that happens in
     * LikeResponseCallback.
     */
    void likeReply(final int position, final ImageView likeIcon,
            final TextView likeCountText) {

        liked = false;
        String replyAuthorId = replies.get(position).user._id;
        final ArrayList<String> ups = replies.get(position).ups;
        if (ups != null && ups.size() > 0) {
            for (int i = 0; i < ups.size(); i++) {
                if (userId.equals(ups.get(i))) {
                    liked = true;
                    break;
                }
            }
        }

        if (liked) {
            Toast.makeText(activity, "已经赞过了", Toast.LENGTH_SHORT).show();
        } else {
            likeIcon.setImageDrawable(activity.getApplicationContext()
                    .getResources().getDrawable(R.drawable.btn_praised_md));
            likeCountText.setVisibility(View.VISIBLE);
            likeCountText.setText(String.valueOf(ups.size() + 1));

            String upReplyUrl = String.format(ApiUrls.upReplyUrl,
                    replies.get(position)._id);
            HttpClient.request(activity, upReplyUrl, null, new LikeResponseCallback(this, position));

        }
    }

    /**
     * Maps identity 1 to the girl icon and 2 to the boy icon, 0 hides the view, and any other
     * value leaves its image and visibility as they were; a null view is skipped.
     */
    private void setStatusIcon(ImageView statusIcon, int status) {
        if (statusIcon != null) {
            int ic_status = 0;
            if (status == 0) {
                statusIcon.setVisibility(View.GONE);
            } else if (status == 1) {
                ic_status = R.drawable.ic_girl;
            } else if (status == 2) {
                ic_status = R.drawable.ic_boy;
            }
            // ic_status stays 0 for status 0 and unknown values, so only 1 and 2 make the icon
            // visible.
            if (ic_status > 0) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(ic_status);
            }
        }
    }

    private void initUserInfo(TopicRepliesMode reply,
            RoundedImageView avatarView, TextView nicknameText,
            ImageView statusIcon) {
        // Without a user profile, nickname, avatar, status icon and click target are cleared, so a
        // recycled row keeps nothing of the previous reply's author.
        if (reply == null || reply.user == null || reply.user.profile == null) {
            nicknameText.setText("");
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(avatarView);
            avatarView.setImageResource(R.drawable.defult_iconempty);
            setStatusIcon(statusIcon, 0);
            avatarView.setOnClickListener(null);
            return;
        }

        // With a profile present, the nickname is set, the avatar is loaded or falls back to the
        // default icon, the status icon follows profile.identity, and the avatar gets a click
        // listener built with the author's id.
        String avatarUrl = reply.user.profile.icon;
        String nickname = reply.user.profile.nickname;
        String replyAuthorId = reply.user._id;

        Logger.logError("TopicSectionedAdapter initUserInfo");

        if (nicknameText != null) {
            nicknameText.setText(nickname);
        }

        if (avatarView != null && !TextUtils.isEmpty(avatarUrl)) {
            // relative icon paths are resolved against the image server
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = String.format(ApiUrls.imageUrl, avatarUrl);
            }
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, avatarView,
                    new ImageLoadingAdapter(this));
        } else if (avatarView != null) {
            // An empty URL cancels any load still pending for this reused view, so it cannot later
            // overwrite the default icon.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(avatarView);
            avatarView.setImageResource(R.drawable.defult_iconempty);
        }

        setStatusIcon(statusIcon, reply.user.profile.identity);

        avatarView.setOnClickListener(new AvatarClickListener(this, replyAuthorId));
    }

    /**
     * Fills the CDN thumbnail template with the photo id and AppContext.screenWidth and loads it
     * with the shared display options; PhotoLoadListener handles start and completion and
     * ReplyPhotoProgressListener is passed as the progress listener.
     */
    private void loadPhoto(final DrawProgressView progressView, final String photoId) {
        String url = String.format(ApiUrls.cdnThumbnailUrl, photoId,
                AppContext.screenWidth);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, progressView.getImageView(), AppContext.displayImageOptions,
                new PhotoLoadListener(this, progressView, photoId),
                new ReplyPhotoProgressListener(this, progressView));

    }

    /**
     * A new row inflates item_topic_reply and caches its views in a TopicViewHolder stored as the
     * tag; a recycled row reuses that holder, so each per-reply setting below (divider, like
     * count, colour, click target, photo visibility) is set again on every bind.
     */
    @Override
    public View getItemView(final int section, final int position,
            View convertView, ViewGroup parent) {

        TopicViewHolder holder;
        if (convertView == null) {
            holder = new TopicViewHolder(this);
            convertView = View.inflate(activity.getApplicationContext(),
                    R.layout.item_topic_reply, null);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.reply_content);
            holder.infoText = (TextView) convertView
                    .findViewById(R.id.reply_info);
            holder.likeCountText = (TextView) convertView
                    .findViewById(R.id.like_count);
            holder.likeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.like_layout);
            holder.likeIcon = (ImageView) convertView
                    .findViewById(R.id.like_icon);

            holder.divider = convertView.findViewById(R.id.divider);

            holder.avatar = (RoundedImageView) convertView
                    .findViewById(R.id.reply_author_icon);
            holder.nicknameText = (TextView) convertView
                    .findViewById(R.id.nickname);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.status_icon);
            holder.photoView = (DrawProgressView) convertView
                    .findViewById(R.id.reply_image);
            holder.photoView.setProgress(9);
            holder.photoView.getImageView().setVisibility(View.INVISIBLE);
            holder.photoView.getImageView().setScaleType(
                    ImageView.ScaleType.FIT_XY);

            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        final TopicRepliesMode reply = replies.get(position);
        initUserInfo(reply, holder.avatar, holder.nicknameText,
                holder.statusIcon);

        // The last row hides its divider; with 5 replies only position 4 has none.
        if (position == replies.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The count stays hidden but keeps its space while the reply has no ups.
        if (reply.ups.size() > 0) {
            holder.likeCountText.setVisibility(View.VISIBLE);
        } else {
            holder.likeCountText.setVisibility(View.INVISIBLE);
        }

        // Colour is reset to the normal one and the row made non-clickable first. Only status 1
        // attaches ReplyItemClickListener, and setOnClickListener makes the row clickable again.
        // Statuses 0, 3 and 5 stay non-clickable even if a recycled row still holds an older
        // listener.
        holder.contentText.setTextColor(activity.getApplicationContext().getResources()
                .getColor(R.color.text_01));
        convertView.setClickable(false);
        // 0 shows the deleted-reply text in the muted colour, 1 shows the content, and 3 and 5
        // both show the deleted tip in the muted colour.
        switch (reply.status) {
        case 0: {
            holder.contentText.setTextColor(activity.getApplicationContext().getResources()
                    .getColor(R.color.text_04));
            holder.contentText.setText(activity
                    .getApplicationContext().getString(
                            R.string.teapot_deleted_reply));
            break;
        }
        case 1: {
            String content = reply.content;
            
            Logger.logError("contentssssss===" + content + "////==" + reply.content);
            // A reply to another reply gets a prefix: the reply label, a space, the target's
            // nickname, or its formatted position when that user has no profile, then a full-width
            // colon and the text.
            if (reply.replyTo != null) {
                String ref = "";
                if (reply.replyTo.user != null
                        && reply.replyTo.user.profile != null) {
                    ref = reply.replyTo.user.profile.nickname;
                } else {
                    ref = StringUtils.formatPosition(reply.replyTo.position,
                            activity.getApplicationContext());
                }
                content = replyBuilder
                        .append(activity.getResources().getString(R.string.reply))
                        .append(" ").append(ref)
                        .append("：").append(content).toString();
                // Emptying the shared builder keeps this prefix out of the next row's text.
                if (replyBuilder.length() > 0) {
                    replyBuilder.delete(0, replyBuilder.length());
                }
            }
            holder.contentText.setText(content);
            holder.contentText.setTextColor(activity.getApplicationContext().getResources()
                    .getColor(R.color.text_01));
            // True when the current user owns the topic or wrote this reply; it is passed on to
            // the item click listener.
            boolean isLZReply = reply.topicOwner.equals(userId)
                    || reply.user._id.equals(userId);
            convertView.setOnClickListener(new ReplyItemClickListener(this, position,
                    activity, isLZReply));
            break;
        }
        case 3: {
            holder.contentText.setTextColor(activity.getApplicationContext().getResources()
                    .getColor(R.color.text_04));
            holder.contentText.setText(activity
                    .getResources().getString(R.string.deleted_tip));
            break;
        }
        case 5: {
            holder.contentText.setTextColor(activity.getApplicationContext().getResources()
                    .getColor(R.color.text_04));
            holder.contentText.setText(activity
                    .getResources().getString(R.string.deleted_tip));
            break;
        }
        }
        ArrayList<String> ups = reply.ups;

        holder.likeCountText.setText(reply.ups.size() + "");
        // Info line is the formatted position, a middle dot, the time and a space, then at most
        // one role tag; e.g. a host reply reads position · time followed by pro_lz.
        String infoString = StringUtils.formatPosition(reply.position,
                activity.getApplicationContext()) + " · ";

        infoString += StringUtils.formatTime(reply.createdAt) + " ";

        // 评论作者是自己或楼主属性显示
        if (userId != null && hostId != null) {
            Logger.logError("myId====" + userId + "==== mode.user=="
                    + reply.user._id + "=====hostId==" + hostId);
            // An author who is both the current user and the host gets pro_me, so the me tag wins
            // over the host tag.
            if (reply.user._id.equals(userId) && reply.user._id.equals(hostId)) {
                infoString += activity.getResources().getString(R.string.pro_me);
            } else if (reply.user._id.equals(hostId)) {
                // 添加楼主属性
                infoString += activity.getResources().getString(R.string.pro_lz);
            } else if (reply.user._id.equals(userId)) {
                infoString += activity.getResources().getString(R.string.pro_me);
                // 添加自己属性
            }

            // Sets clicked when the current user is among the ups; this loop never sets it back to
            // false.
            for (int i = 0; i < ups.size(); i++) {
                if (userId.equals(ups.get(i))) {
                    reply.clicked = true;
                }
            }
        }

        holder.infoText.setText(infoString);

        // The icon follows clicked, so a recycled row never keeps the previous reply's praised
        // state unless this reply is also clicked.
        holder.likeIcon
                .setImageDrawable(reply.clicked ? activity
                        .getApplicationContext().getResources().getDrawable(
                                R.drawable.btn_praised_md) : activity
                        .getApplicationContext().getResources().getDrawable(
                                R.drawable.btn_praise_md));

        // A fresh LikeClickListener each bind ties the like area to this position and this row's
        // views.
        holder.likeLayout.setOnClickListener(new LikeClickListener(this, position,
                holder.likeIcon, holder.likeCountText));

        // Only mediaType 0 replies with at least one photo show the image, and only the first
        // photo id is loaded.
        if (reply != null && reply.mediaType == 0 && reply.photos != null
                && reply.photos.size() > 0) {
            holder.photoView.setVisibility(View.VISIBLE);
            loadPhoto(holder.photoView, reply.photos.get(0));
        } else {
            holder.photoView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // A reused header keeps its inflated layout; both branches hide top_divider and differ
        // only in the title text.
        LinearLayout layout = null;

        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.view_topic_commnet_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView title;
        View divider;

        // The title uses replyCount from setReplyCount, not replies.size(). An empty list
        // shows the no-reply text.
        if (replies.size() > 0) {
            title = (TextView) layout.findViewById(R.id.comment_title);

            // replyCount 12 gives 全部回帖(12), whatever the size of replies.
            title.setText("全部回帖"
                    .concat("(").concat(String.valueOf(replyCount)).concat(")"));

            divider = layout.findViewById(R.id.top_divider);
            divider.setVisibility(View.GONE);
        } else {// for blank
            title = (TextView) layout.findViewById(R.id.comment_title);

            title.setText(activity.getResources().getString(R.string.teapot_no_reply));
            divider = layout.findViewById(R.id.top_divider);
            divider.setVisibility(View.GONE);
        }

        return layout;
    }

    /**
     * The given list is held as is and the whole list redrawn; later changes to it show on the
     * next redraw.
     */
    public void setReplies(ArrayList<TopicRepliesMode> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    /**
     * Only stores the count without redrawing; the header shows it on the next redraw, such as
     * after setReplies.
     */
    public void setReplyCount(int count) {
        this.replyCount = count;
    }

}
