/*
 * Inflates a user row and fills it from a UserBean in bindUser, which also wires the avatar and
 * the follow button to helper listeners in this package. The current follow status lives in
 * attentStatus, and setAttentTextAndBackground maps it to the button's label and background.
 * attent sends a follow or unfollow through TokenManager, and the reply is handled by
 * AttentResponseListener. setUserHeaderImageIsClick affects only binds made after it.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.auth.TokenManager;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.UrlHelper;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;

/**
 * A user row: avatar, nickname, sex and identity badges, and a follow button. The avatar opens the
 * user's posts; the button follows, or after a confirm unfollows. The button is hidden on the
 * signed-in user's own row.
 */
public class UserInfoItemView extends RelativeLayout {
    /**
     * Used for the follow request, the stored user id lookup and URL resolution.
     */
    final Context context;
    /** 0 not following, 1 following, 2 following each other. */
    int attentStatus;
    /**
     * Not private, so the helper listeners given this row can reach it.
     */
    TextView attentTextView;
    private final RoundedImageView avatarView;
    private final TextView nicknameView;
    private final ImageView sexView;
    private final ImageView identityView;
    /**
     * True until setUserHeaderImageIsClick clears it.
     */
    private boolean headerImageClickable = true;

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with attach true, so the layout's views become children of this row and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_user_info_item, this, true);
        avatarView = (RoundedImageView) findViewById(R.id.user_info_item_avatar);
        nicknameView = (TextView) findViewById(R.id.user_info_item_nickname);
        sexView = (ImageView) findViewById(R.id.user_info_item_sex);
        identityView = (ImageView) findViewById(R.id.user_info_item_identity);
        attentTextView = (TextView) findViewById(R.id.user_info_item_attent);
    }

    /**
     * Applies from the next bindUser on.
     */
    public void setUserHeaderImageIsClick(boolean clickable) {
        headerImageClickable = clickable;
    }

    /**
     * Shows user with followStatus towards them. activity starts the user's post page; a null
     * user leaves the row as it is.
     */
    public void bindUser(UserBean user, int followStatus, Activity activity) {
        // Stored before the null check, so attentStatus changes even when a null user leaves the
        // views untouched.
        attentStatus = followStatus;
        if (user == null) {
            return;
        }
        // With no profile, the name, badges and avatar keep whatever an earlier bind put there.
        if (user.profile != null) {
            nicknameView.setText(user.profile.nickname);
            // Any sex value other than 1, including 0, shows the female icon.
            sexView.setImageResource(user.profile.sex == 1 ? R.drawable.icon_sex_male
                    : R.drawable.icon_sex_female);
            // 1 shows the gold badge and 2 the silver one. Any other value hides the badge.
            if (user.profile.identity == 1 || user.profile.identity == 2) {
                identityView.setImageResource(user.profile.identity == 1
                        ? R.drawable.icon_auth_gold : R.drawable.icon_auth_silver);
                identityView.setVisibility(View.VISIBLE);
            } else {
                identityView.setVisibility(View.GONE);
            }
            // An empty icon clears the avatar, so a picture from an earlier bind does not stay.
            if (TextUtils.isEmpty(user.profile.icon)) {
                avatarView.setImageDrawable(null);
            } else {
                // The stored icon is first turned into a full URL, and this row is passed to
                // UserInfoImageListener.
                ImageLoader.getInstance().displayImage(UrlHelper.resolveUrl(context, user.profile.icon),
                        avatarView, new UserInfoImageListener(this));
            }
        }
        // A null _id also turns the avatar click off, because there is no user to open.
        if (headerImageClickable && user._id != null) {
            avatarView.setOnClickListener(new UserPostClickListener(this, user._id, activity));
        } else {
            // Both calls are needed: setting a listener makes a view clickable, and setting null
            // alone leaves it clickable from an earlier bind.
            avatarView.setOnClickListener(null);
            avatarView.setClickable(false);
        }
        // Compared with the id stored under "user_id". A null _id never counts as the signed-in
        // user's row.
        boolean isMine = user._id != null && user._id.equals(PrefsHelper.getString(context, "user_id"));
        attentTextView.setVisibility(isMine ? View.GONE : View.VISIBLE);
        // followStatus is the same value just stored in attentStatus.
        setAttentTextAndBackground(followStatus);
        // The listener is set even when the button is hidden, and a null _id is passed on as it
        // is.
        attentTextView.setOnClickListener(new AttentClickListener(this, user._id));
    }

    /**
     * type 1 follows, 0 unfollows; the reply sets the new status on this row.
     */
    void attent(int type, String otherUserId) {
        // Nothing on the row changes in this method; the button updates only when
        // AttentResponseListener handles the reply.
        TokenManager.updateFollowStatus(context, type, otherUserId,
                new AttentResponseListener(this, type));
    }

    void setAttentTextAndBackground(int status) {
        // 1 and 2 share the followed background and differ only in their label. 0 and any unknown
        // value show the follow label.
        switch (status) {
            case 1:
                attentTextView.setText(R.string.disattent);
                attentTextView.setBackgroundResource(R.drawable.bg_user_info_attented);
                break;
            case 2:
                attentTextView.setText(R.string.whaa);
                attentTextView.setBackgroundResource(R.drawable.bg_user_info_attented);
                break;
            default:
                attentTextView.setText(R.string.attention);
                attentTextView.setBackgroundResource(R.drawable.bg_user_info_attent);
                break;
        }
    }
}
