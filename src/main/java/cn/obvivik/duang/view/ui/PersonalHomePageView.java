/*
 * Header of a user's profile page. The attribute constructor inflates the layout, caches its child
 * views and shows placeholder text; bindUser later fills the counts, nickname, a shortened sign,
 * the badge, the sex icon and the avatar, then wires the message, followers and following panels
 * to click listeners. Only that constructor inflates anything, so the one-argument constructor
 * leaves every child field null. Navigation through goToUserProfile uses the activity given to
 * setAct, which must be called before it runs.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.UrlHelper;
import cn.obvivik.duang.view.UserActionMessageActivity;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;

/**
 * 个性的的动态页面的头部视图
 * 进行了优化，即异步加载头像
 */
public class PersonalHomePageView extends RelativeLayout{

	private View profileContainer, followersLayout, followingLayout;
	private TextView followingCountView, followersCountView, beSpreadCountView, nicknameView,  signView;
	private ImageView sexView, authenticationIcon;
	private Bitmap avatarBitmap = null;
	RoundedImageView avatarView;
	String userId;

	boolean isMine = false;
	Activity activity;
	private Context context;

	public PersonalHomePageView(Context context) {
		super(context);
	}

	public PersonalHomePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_personal_home_page, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		initViews();
		showDefaultInfo();
	}
	/**
	 * 将控制器的链接类型映射到对应的模板类型
	 * @param isViewSelf : true:看自己 false:看别人
	 */
	int linkTypeFor(boolean isViewSelf, int type) {
		// Type 0 maps to 0 for one's own page and 2 for someone else's, type 1 maps to 1 or 3; any
		// other type falls through to 0.
		int linkType = 0;
		switch(type) {
			case 0:
				linkType = isViewSelf ? 0 : 2;
				break;
			case 1:
				linkType = isViewSelf ? 1 : 3;
				break;
		}
		return linkType;
	}

	/**
	 * 启动数据链接
	 * @param linkType  模板的链接类型定义值
	 * @param userId 当前用户id
	 */
	void goToUserProfile(int linkType, String userId) {
		// No profile is opened for an empty or null id.
		if(TextUtils.isEmpty(userId)) {
			return;
		}
		Intent intent = new Intent(activity, UserActionMessageActivity.class);
		intent.putExtra("link_tag", linkType);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
	}

	private void loadAvatar(String icon) {
		if(TextUtils.isEmpty(icon)) {
			return;
		}
		icon = UrlHelper.resolveUrl(context, icon);
		// The listener gets this view; the loader fills avatarView asynchronously, and an empty
		// icon above leaves the previous avatar in place.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(icon, avatarView, new AvatarLoadListener(this) );
	}

	private void initViews() {
		profileContainer = findViewById(R.id.user_profile_container);
		followersLayout = findViewById(R.id.user_followers_panel);//我的粉丝
		followingLayout = findViewById(R.id.user_following_panel);//我关注的人
		avatarView = (RoundedImageView) findViewById(R.id.user_avatar);/*用户头像*/
		nicknameView = (TextView) findViewById(R.id.user_nickname);
		followersCountView = (TextView) findViewById(R.id.user_followers_count);//我的粉丝数
		followingCountView = (TextView) findViewById(R.id.user_following_count);//我关注的人数
		beSpreadCountView = (TextView) findViewById(R.id.user_spread_count);
		signView = (TextView) findViewById(R.id.user_sign);//用户签名
		sexView = (ImageView) findViewById(R.id.user_sex);//性别
		authenticationIcon = (ImageView) findViewById(R.id.user_auth_state);
	}

	private void setAuthenticationTag(int authState) {
		if(authenticationIcon == null) {
			return;
		}
		// 0 means no badge: state 0 hides the icon, and any state other than 1 or 2 leaves its
		// visibility as it was.
		int drawable = 0;
		switch(authState) {
			case 0:
				//不予理睬
				authenticationIcon.setVisibility(View.GONE);
				break;
			case 1:
				drawable = R.drawable.icon_auth_gold;
				break;
			case 2:
				drawable = R.drawable.icon_auth_silver;
				break;
			default:
		}
		if(drawable > 0) {
			authenticationIcon.setVisibility(View.VISIBLE);
			authenticationIcon.setImageResource(drawable);
		}
	}

	private void setLinkToListViewListenter(String userId) {
		followersLayout.setOnClickListener(new FollowersClickListener(PersonalHomePageView.this,userId));
		followingLayout.setOnClickListener(new FollowingClickListener(PersonalHomePageView.this ,userId));
	}

	/**
	 * 直接显示默认的数据
	 */
	public void showDefaultInfo() {
		// The following count and the sign are not reset here, so they keep the layout's text
		// until bindUser.
		nicknameView.setText(getResources().getString(R.string.default_nickname));
		followersCountView.setText("0");/*我的粉丝数*/
		beSpreadCountView.setText("0次");//被刷的次数
	}

	public void bindUser(UserBean user) {
		if(user == null) {
			return;
		}
		userId = user._id;
		followersCountView.setText(String.valueOf(user.followersNum));/*我的粉丝数*/
		followingCountView.setText(String.valueOf(user.followingsNum));/*我关注的人数*/
		beSpreadCountView.setText(String.valueOf(user.beSpreadedTimes));/*被刷次数*/

		// Without a profile, the nickname, sign, badge, sex icon and avatar keep their earlier
		// values, but the counts and click listeners are still updated.
		if(user.profile != null) {
			nicknameView.setText(user.profile.nickname);
			String sign = user.profile.sign;
			if(TextUtils.isEmpty(sign)) {
				signView.setText(R.string.default_sign);
			}
			else if(sign.length() > 20) {
				signView.setText(sign.subSequence(0, 17) + "...");
			}
			else {
				signView.setText(sign);
			}
			setAuthenticationTag(user.profile.identity);
			// Any sex value other than 1 shows the female icon.
			sexView.setImageDrawable(user.profile.sex == 1 ? getResources().getDrawable(R.drawable.icon_sex_male) : getResources().getDrawable(R.drawable.icon_sex_female));
			//展示头像
			loadAvatar(user.profile.icon);
		}
		//私信
		findViewById(R.id.linearLayout_message).setOnClickListener(new MessageClickListener(this));
		//関注的人
		//我的粉丝
		setLinkToListViewListenter(user._id);
	}

	public void recycleBitmap() {
		// Guarded so a second call, or a bitmap recycled elsewhere, does not recycle it again.
		if(avatarBitmap != null && !avatarBitmap.isRecycled()){
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
	}
	public void setAct(Activity activity) {
		this.activity = activity;
	}

	public void setIsMine(boolean isMine) {
		this.isMine = isMine;
	}

	public void setUserId(String userId) {
		// bindUser overwrites this with the bound user's id.
		this.userId = userId;
		Logger.logError("setUserId:" + userId);
	}
}
