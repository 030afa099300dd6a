/*
 * Shows a list of MyMessageMode entries in one of two row layouts, and the type passed to the
 * constructor chooses the layout once for the whole list. Types 0, 1, 3 and 5 use a message row
 * with avatar, name, badges, text, time and an optional photo, and type 4 uses a user info row.
 * getView inflates a row and tags it with a holder the first time a row view is made, reads the
 * holder back on reuse, and then binds the message at that position. Images load through Universal
 * Image Loader from resolved urls, and an avatar with a non-empty sender id opens that sender's
 * post page through UserClickListener.
 */
package cn.obvivik.duang.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyMessageMode;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.util.UrlHelper;
import cn.obvivik.duang.view.MyMessageActivity;
import cn.obvivik.duang.view.ui.UserInfoItemView;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyMessageMode> messages;
    /**
     * Selects the row layout and the wording of repost and like texts; it is fixed at construction
     * and applies to every row.
     */
    private int type;

    public MessageAdapter(Context context, ArrayList<MyMessageMode> messages, int type) {
        this.context = context;
        this.messages = messages;
        this.type = type;
    }

    /**
     * Replaces the backing list and asks the list view to redraw.
     */
    public void setMessages(ArrayList<MyMessageMode> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * getItem and getItemId return null and 0; rows are bound straight from messages by position
     * in getView.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        MessageViewHolder messageHolder = null;
        UserViewHolder userHolder = null;
        // A recycled view already carries the holder set as its tag below, so the layout is
        // inflated and its children looked up only when there is no view to reuse; the tag always
        // matches the layout because type never changes.
        if (view == null) {
            switch (type) {
                case 0:
                case 1:
                case 3:
                case 5:
                    messageHolder = new MessageViewHolder(this);
                    view = View.inflate(context, R.layout.item_myself_new, null);
                    messageHolder.contentText = (TextView) view.findViewById(R.id.myselfNewContentTxt);
                    messageHolder.timeText = (TextView) view.findViewById(R.id.myselfNewTime);
                    messageHolder.nameText = (TextView) view.findViewById(R.id.bodyUserNameTxt);
                    messageHolder.avatar = (RoundedImageView) view.findViewById(R.id.itemMyselfUserAvatar);
                    messageHolder.identityIcon = (ImageView) view.findViewById(R.id.itemMyselfNewProfileView);
                    messageHolder.sexIcon = (ImageView) view.findViewById(R.id.sexVIew);
                    messageHolder.photoView = (ImageView) view.findViewById(R.id.topicPictureImg);
                    view.setTag(messageHolder);
                    break;
                case 4:
                    userHolder = new UserViewHolder(this);
                    view = View.inflate(context, R.layout.item_user_info, null);
                    userHolder.userInfo = (UserInfoItemView) view.findViewById(R.id.userInfoItemView);
                    view.setTag(userHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                case 1:
                case 3:
                case 5:
                    messageHolder = (MessageViewHolder) view.getTag();
                    break;
                case 4:
                    userHolder = (UserViewHolder) view.getTag();
                    break;
            }
        }
        MyMessageMode message = messages.get(pos);
        switch (type) {
            case 0:
            case 1:
            case 3:
            case 5:
                messageHolder.timeText.setVisibility(View.VISIBLE);
                Logger.logError("myMessageAdapter" + message.toString());
                // Each part of the row is bound only when its source object (message, sender,
                // profile) exists.
                if (message != null) {
                    if (message.from != null) {
                        if (message.from.profile != null) {
                            Logger.logError("myMessageAdapter nickName:" + message.from.profile.nickname);
                            Logger.logError("myMessageAdapter icon:" + message.from.profile.icon);
                            // user name
                            messageHolder.nameText.setText(message.from.profile.nickname);
                            // load user avatar
                            this.loadAvatar(message.from.profile.icon, messageHolder.avatar);
                            // identity type
                            this.setTypeIcon(messageHolder.identityIcon, message.from.profile.identity);
                            if (messageHolder.sexIcon != null) {
                                // sex 1 selects the male icon; any other value, including 0,
                                // selects the female icon.
                                messageHolder.sexIcon.setImageResource(message.from.profile.sex == 1 ? R.drawable.icon_sex_male : R.drawable.icon_sex_female);
                            }
                        }
                        Logger.logError("myMessageAdapter userId:" + message.from._id);
                        // The click handler is attached even when profile is null, as long as the
                        // sender id is non-empty.
                        this.linkUserInfo(context, message.from._id, messageHolder.avatar);
                    }

                    // Only the first photo is shown, and only when the topic has a non-empty first
                    // url; otherwise the image view is set to GONE so it takes no space.
                    if (message.topic != null && message.topic.photos != null && message.topic.photos.size() > 0 && !TextUtils.isEmpty(message.topic.photos.get(0))) {
                        messageHolder.photoView.setVisibility(View.VISIBLE);
                        this.loadImage(message.topic.photos.get(0), messageHolder.photoView);
                    } else {
                        messageHolder.photoView.setVisibility(View.GONE);
                    }
                }

                // message.type picks the text: 0 puts the likeWho string before the content, 1 is
                // a repost notice and 3 a liked-reply notice. For 1 and 3, an adapter type of 5
                // uses the third-person wording and other types use the second-person wording.
                if (message.type == 0) {
                    // message content
                    messageHolder.contentText.setText(context.getString(R.string.likeWho) + message.content);
                } else if (1 == message.type) {
                    String content = type == 5 ? "刚刚转发了TA的帖子" : "刚刚转发了你的帖子";
                    messageHolder.contentText.setText(content);
                } else if (3 == message.type) {
                    String content = type == 5 ? "赞了TA的一条回帖" : "赞了你的一条回帖";
                    messageHolder.contentText.setText(content);
                }

                // Example: a read message shows the formatted time followed by the readed string,
                // and an unread one (read == 0) shows the time followed by the new_tag string.
                String time = StringUtils.formatTime(message.createdAt);
                // message status
                if (message.read == 0) {
                    time += context.getString(R.string.new_tag);
                } else {
                    time += context.getString(R.string.readed);
                }
                messageHolder.timeText.setText(time);
                break;
            case 4:
                if (message != null) {
                    if (message.from != null) {
                        // The context is cast to MyMessageActivity, so an adapter of type 4 must
                        // be built with that activity as its context.
                        userHolder.userInfo.bindUser(message.from, message.followStatus, (MyMessageActivity) context);
                    }
                }
                break;
        }
        return view;
    }

    /**
     * Makes the avatar open the user's post page when clicked; nothing is attached when there is
     * no view or the id is null or empty.
     */
    private void linkUserInfo(Context context, String userId, RoundedImageView avatar) {
        Logger.logError("linkUserInfo userId:" + userId);
        if (avatar != null && !TextUtils.isEmpty(userId)) {
            avatar.setOnClickListener(new UserClickListener(this, userId, context));
        }
    }

    /**
     * Maps identity 1 to the gold badge and 2 to the silver badge and shows it, while 0 hides the
     * view; other values leave the view's visibility and image as they were.
     */
    private void setTypeIcon(ImageView view, int tag) {
        if (view != null) {
            int icon = 0;
            switch (tag) {
                case 1:
                    icon = R.drawable.icon_auth_gold;
                    break;
                case 2:
                    icon = R.drawable.icon_auth_silver;
                    break;
                case 0:
                    view.setVisibility(View.GONE);
                    break;
            }
            // Android resource ids are positive, so icon stays 0 only when no badge was chosen.
            if (icon > 0) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(icon);
            }
        }
    }

    /**
     * Resolves the photo url through UrlHelper and starts an asynchronous load into the view; a
     * null or empty url skips the load.
     */
    private void loadImage(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            String imgUrl = UrlHelper.resolveUrl(context, url);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, imageView, new ImageLoadListener(this));
        }
    }

    /**
     * Same flow as loadImage, but for the round avatar view, with AvatarLoadListener receiving the
     * events.
     */
    private void loadAvatar(String avatarUrl, RoundedImageView avatarView) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            String imgUrl = UrlHelper.resolveUrl(context, avatarUrl);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, avatarView, new AvatarLoadListener(this));
        }
    }
}
