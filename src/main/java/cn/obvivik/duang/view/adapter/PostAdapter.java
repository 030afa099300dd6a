/*
 * Adapter for post lists that picks one of two row layouts per post: item_post_photo when the post
 * has photos, else item_post_text. getView fills the author header through UserInfoItemView, the
 * title with an optional rank prefix, and the bottom bar through MainBodyBottomView. Photo rows
 * load their first photo with ImageLoader and two progress listeners. Screens set the flags and
 * author through the setters; only setData and setAuthor refresh the list themselves.
 */
package cn.obvivik.duang.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.mode.UserRegisterMode.ProfileBean;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.view.ui.MainBodyBottomView;
import cn.obvivik.duang.view.ui.UserInfoItemView;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of posts: the author, the title, the first photo with its download progress (MainHolder)
 * or no photo (UserHolder), and the place and counts bar. Row taps are the list's own
 * OnItemClickListener.
 */
public class PostAdapter extends BaseAdapter {
    /**
     * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()
     * minus 1.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_TEXT = 1;

    final Context context;
    final Activity activity;
    /**
     * Replaced as a whole by setData; may be null, which getCount treats as empty.
     */
    private ArrayList<MyPostMode> posts;

    /**
     * When false the author header is hidden, and mine and fromHomePage have no effect.
     */
    private boolean showUserInfo = true;
    /** Own posts: the avatar does not link to a profile. */
    private boolean mine;
    /** Shown on a profile page, whose avatar would open the same page again. */
    private boolean fromHomePage;
    /** Rank lists number their rows. */
    private boolean rankMode;
    /**
     * The bottom bar hides only when all three of these are false.
     */
    private boolean showDistance = true;
    private boolean showLike = true;
    private boolean showReply = true;
    /** The row holders have no edit or delete control; these are kept as the screens set them. */
    private boolean editable = true;
    private boolean showDelete = true;
    private boolean showEdit = true;
    /** The profile owner on a profile page, for posts that come without their user. */
    private ProfileBean author;

    public PostAdapter(Context context, ArrayList<MyPostMode> posts, Activity activity) {
        this.context = context;
        this.posts = posts;
        this.activity = activity;
    }

    public void setData(ArrayList<MyPostMode> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    /**
     * Setters other than setData and setAuthor do not refresh, so rows already shown keep their
     * old look until the next refresh.
     */
    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setFromHomePage(boolean fromHomePage) {
        this.fromHomePage = fromHomePage;
    }

    public void setShowUserInfo(boolean showUserInfo) {
        this.showUserInfo = showUserInfo;
    }

    public void setRankMode(boolean rankMode) {
        this.rankMode = rankMode;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public void setShowLike(boolean showLike) {
        this.showLike = showLike;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * Builds the profile that userOf lends to posts lacking a user or profile, then refreshes so
     * shown rows pick it up.
     */
    public void setAuthor(String icon, String nickname) {
        author = new ProfileBean();
        author.icon = icon;
        author.nickname = nickname;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public MyPostMode getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of TYPE_ constants, so ListView keeps separate recycle pools and
        // never offers a photo row to a text post.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MyPostMode post = posts.get(position);
        // A null or empty photos list gives a text row; one or more photos give a photo row.
        return post.photos != null && post.photos.size() > 0 ? TYPE_PHOTO : TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPostMode post = posts.get(position);
        UserInfoItemView userInfo;
        MainBodyBottomView bottomView;
        TextView titleText;
        // ListView reuses only views of the same type, so a recycled view's tag holds the holder
        // class of this branch.
        if (getItemViewType(position) == TYPE_PHOTO) {
            MainHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_post_photo, null);
                holder = new MainHolder(this);
                holder.userInfo = (UserInfoItemView) convertView.findViewById(R.id.post_user_info);
                holder.titleText = (TextView) convertView.findViewById(R.id.post_title);
                holder.progressView = (DrawProgressView) convertView.findViewById(R.id.post_photo);
                holder.bottomView = (MainBodyBottomView) convertView.findViewById(R.id.post_bottom);
                // The holder is kept as the tag so later reuses skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (MainHolder) convertView.getTag();
            }
            userInfo = holder.userInfo;
            bottomView = holder.bottomView;
            titleText = holder.titleText;
            loadPhoto(holder.progressView, post.photos.get(0));
        } else {
            UserHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_post_text, null);
                holder = new UserHolder(this);
                holder.userInfo = (UserInfoItemView) convertView.findViewById(R.id.post_user_info);
                holder.titleText = (TextView) convertView.findViewById(R.id.post_title);
                holder.bottomView = (MainBodyBottomView) convertView.findViewById(R.id.post_bottom);
                convertView.setTag(holder);
            } else {
                holder = (UserHolder) convertView.getTag();
            }
            userInfo = holder.userInfo;
            bottomView = holder.bottomView;
            titleText = holder.titleText;
        }

        if (showUserInfo) {
            userInfo.setVisibility(View.VISIBLE);
            // The avatar is clickable only on other users' lists that are not shown on a profile
            // page.
            userInfo.setUserHeaderImageIsClick(!mine && !fromHomePage);
            userInfo.bindUser(userOf(post), post.followStatus, activity);
        } else {
            userInfo.setVisibility(View.GONE);
        }

        // A null or empty title falls back to a string resource.
        String title = TextUtils.isEmpty(post.title)
                ? context.getString(R.string.topic_empty_title) : post.title;
        // Rank numbers count from 1: position 0 shows "1. " before the title.
        titleText.setText(rankMode ? (position + 1) + ". " + title : title);

        // The bar carries the place and the read, spread and comment counts.
        if (showDistance || showLike || showReply) {
            bottomView.setVisibility(View.VISIBLE);
            // Applied on every bind, so a recycled row's bar always gets the same setting.
            bottomView.setActionListener(false, null);
            bottomView.bindTopic(post);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The post's user, or the page's author when the post came without one.
     */
    private UserBean userOf(MyPostMode post) {
        // The post's own user wins whenever it has a profile; with no author set, the post's user
        // is returned even when null.
        if (author == null || (post.user != null && post.user.profile != null)) {
            return post.user;
        }
        UserBean user = new UserBean();
        // The id comes from the post's user when present, else from hostId: a post with no user
        // and hostId "u1" yields user u1 with the author's profile.
        user._id = post.user != null ? post.user._id : post.hostId;
        user.profile = author;
        return user;
    }

    private void loadPhoto(DrawProgressView progressView, String photo) {
        // The progress is reset and shown before each load, because a recycled view may still show
        // the previous photo's finished state.
        progressView.setProgress(0);
        progressView.getProgress().setVisibility(View.VISIBLE);
        // Absolute URLs are used as is; any other value is formatted into the CDN thumbnail
        // template together with the screen width.
        String url = photo.startsWith("http") ? photo
                : String.format(ApiUrls.cdnThumbnailUrl, photo, AppContext.screenWidth);
        // The loading listener and the byte progress listener both get the same progress view.
        ImageLoader.getInstance().displayImage(url, progressView.getImageView(),
                AppContext.displayImageOptions, new ProgressImageListener(this, progressView),
                new ProgressListener(this, progressView));
    }
}
