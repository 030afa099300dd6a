/*
 * Shows one topic with its replies and a reply input bar, and handles replying, deleting, sharing
 * and blocking. onCreate binds the title bar and creates an empty topic and reply list. It then
 * reads the intent extras, starts the topic request and wires the list, resize, editor and text
 * listeners. Network results return through callback objects that call back into the
 * package-visible loaders and header builders. Listener classes in this package read and write
 * shared fields directly: the input flags, replyToId, replies and replyEditText.
 */
package cn.obvivik.duang.view_a;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pinnedheaderlistview.PinnedHeaderListView;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.BaseActivity;
import cn.obvivik.duang.view.adapter.TopicSectionedAdapter;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.ResizeLayout;
import cn.obvivik.duang.view.ui.UserInfoItemView;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class _TopicDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{


	//head
	//head_counts
	private TextView spreadTimesView;
	/**
	 * These and titleView stay null until initReplyHeader or initEmptyHeader inflates a header,
	 * which is why bindTopicHeader checks each one before use.
	 */
	private TextView commentCountView;
	private TextView readCountView;
	private TextView titleView;

	/**
	 * Set only by initReplyHeader, so it stays null when just the empty header was built;
	 * TopicInputListener and bindTopicHeader check for that.
	 */
	DrawProgressView imageProgressView;
	LinearLayout topicInfoLayout;
	UserInfoItemView userInfoView;
	RelativeLayout headerView;
	RelativeLayout headerLayout;
	TextView replyHintView;

	private ImageView moreIconView;
	private ImageView hiddenIcon;
	int pageIndex;

	private LinearLayout backLayout;
	private LinearLayout emptyBottomLayout;
	private LinearLayout bottomLayout;
	private TextView actionTextView;
	private ResizeLayout resizeLayout;

	PinnedHeaderListView replyListView;
	TopicSectionedAdapter repliesAdapter;
	/**
	 * Created empty in initViews; loadMoreReplies reads its last element, so it must hold at least
	 * one reply by then.
	 */
	ArrayList<TopicRepliesMode> replies;

	MyPostMode topic;
	RelativeLayout bottomBarLayout;
	EditText replyEditText;
	RelativeLayout inputBarLayout;
	FrameLayout maskLayout;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	/**
	 * Taken from the "index" extra, defaulting to 0, and passed to the owner's popup in onClick.
	 */
	int postIndex;
	private boolean isMyTopic;
	private String userId;

	String topicId;
	boolean replyEnabled = true;
	private boolean showKeyboardOnStart = false;
	boolean inputHidden  = true;
	/**
	 * Holds the last value TopicInputListener received; while true, onClick opens neither sharing
	 * nor the photo.
	 */
	boolean isInputActive = false;
	boolean canReply = true;
	/**
	 * This class only ever clears it, at the send in onClick, so a second send from here needs it
	 * set true again.
	 */
	boolean canSendReply = true;
	/**
	 * Empty means a reply to the topic itself; TopicReplyClickListener fills it with the _id of
	 * the reply being answered.
	 */
	String replyToId = "";
	/**
	 * Cleared as the image download starts, so later calls to bindTopicHeader never start it
	 * again.
	 */
	private boolean needLoadImage = true;
	boolean isPosting = false;
	/**
	 * Set when the last page of replies was full; cleared before the next page is requested.
	 */
	boolean hasMore = false;

	/**
	 * Only the vertical position is compared: a touch counts as inside when its y lies strictly
	 * between the view's top and bottom in window coordinates, whatever its x. For example, with
	 * top 1000 and height 100, y 1050 is inside, and y 1000 or 1100 is outside. A null or
	 * non-EditText view always yields false.
	 */
	private boolean isOutsideEditText(View view, MotionEvent event) {
		boolean ret = false;
		if (view != null && (view instanceof EditText)) {
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top
					+ view.getHeight(), right = left + view.getWidth();
			if (event.getY() > top && event.getY() < bottom) {
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}
	/**
	 * The token is only checked for null; the keyboard is hidden with the view's own window token,
	 * so callers pass a view and its token.
	 */
	private void hideKeyboard(IBinder token, View view) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * Fills the topic id into the replies URL; TopicRepliesCallback handles the response.
	 */
	final void loadTopicReplies(String topicId) {
		HttpClient.get(this, String.format(ApiUrls.topicRepliesUrl, topicId),
				new TopicRepliesCallback(this));
	}
	/**
	 * Shows the loading dialog before requesting the topic detail, which TopicDetailCallback
	 * receives.
	 */
	final void loadTopic(String topicId) {
		LoadingDialogManager.show(this, getResources().getString(R.string.letter_loading));
		HttpClient.get(this,
				String.format(ApiUrls.topicDetailUrl,
						topicId), new TopicDetailCallback(this));
	}
	/**
	 * Builds the body as {"content": text}, adding "replyTo" only when replyToId is set; for
	 * example text "hi" with replyToId "a1" gives {"content":"hi","replyTo":"a1"}. The URL uses
	 * topic._id of whatever MyPostMode topic currently holds. A JSONException is only printed and
	 * the post still goes out.
	 */
	private void sendReply(String content) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("content", content);
			if (!StringUtils.isEmpty(replyToId)) {
				reply.put("replyTo", replyToId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(this,
				String.format(ApiUrls.replyPostUrl, topic._id),
				reply, new TopicSendReplyCallback(this));
	}
	

	private void initViews() {
		RelativeLayout headView = (RelativeLayout) findViewById(R.id.header);
		backLayout = (LinearLayout) findViewById(R.id.title_back);
		backLayout.setOnClickListener(this);
		actionTextView = (TextView) findViewById(R.id.title_action);
		actionTextView.setText(getResources().getString(R.string.detail_title));
		headerLayout = (RelativeLayout) findViewById(R.id.title_more_layout);
		bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
		hiddenIcon = (ImageView) findViewById(R.id.title_more);
		moreIconView = (ImageView) findViewById(R.id.title_more_icon);
		moreIconView.setImageResource(R.drawable.block_people_icon);
		hiddenIcon.setVisibility(View.GONE);
		Logger.logError("_TopicDetailActivity===title_more");
		moreIconView.setVisibility(View.VISIBLE);
		// The empty list and topic exist before any request is made, so callbacks and
		// bindTopicHeader never find them null.
		replies = new ArrayList<TopicRepliesMode>();
		topic  = new MyPostMode();
	}

	private void initData() {
		Intent intent = getIntent();
		topicId = intent.getStringExtra("topic");
		// A positive notifyID cancels that notification, for example 7 cancels notification 7; a
		// missing or zero extra cancels nothing.
		if (getIntent() != null && getIntent().getIntExtra("notifyID", 0) > 0) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(getIntent().getIntExtra("notifyID", 0));
		}
		isMyTopic = getIntent().getBooleanExtra("isMy", false);
		showKeyboardOnStart = getIntent().getBooleanExtra("showKeyboard", false);
		postIndex = getIntent().getIntExtra("index", 0);
		replyListView = (PinnedHeaderListView) findViewById(R.id.partner_list);
		replyListView.setOnItemClickListener(new TopicReplyItemClickListener(this));
		replyListView.setOnScrollListener(new TopicReplyScrollListener(this));
		loadTopic(topicId);
		replyHintView = (TextView) findViewById(R.id.reply_tip);
		inputBarLayout = (RelativeLayout) findViewById(R.id.input_bar);
		resizeLayout = (ResizeLayout) findViewById(R.id.main_layout);
		// The ResizeLayout reports to TopicInputListener, which keeps isInputActive, inputHidden
		// and the bar's look in step.
		resizeLayout.setOnResizeListener(new TopicInputListener(this));
		replyEditText = (EditText) findViewById(R.id.input);
		bottomLayout = (LinearLayout) findViewById(R.id.send_layout);
		emptyBottomLayout = (LinearLayout) findViewById(R.id.send_layout_empty);
		maskLayout = (FrameLayout) findViewById(R.id.mask_layout);
		maskLayout.setVisibility(View.VISIBLE);
		maskLayout.setBackgroundColor(getResources().getColor(
				R.color.translucent_black));
		if (showKeyboardOnStart) {
			// The keyboard opens 900 ms later on the main thread rather than during onCreate.
			replyEditText.postDelayed(new TopicKeyboardShowTask(this), 900);
		}
		replyEditText.setOnEditorActionListener(new TopicEditorActionListener(this));
		replyEditText.addTextChangedListener(new TopicInputWatcher(this));
		
	}
	/**
	 * Replaces headerView with the photo-bearing layout and rebinds every count view to it. The
	 * photo view is the only header view wired to onClick, through the topic_photo case.
	 */
	final void initReplyHeader() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (RelativeLayout) inflater.inflate(
				R.layout.topic_timeline_header_holder, null);
		topicInfoLayout = (LinearLayout) headerView.findViewById(R.id.topic_info_holder);
		titleView = (TextView) headerView.findViewById(R.id.topic_title);
		readCountView = (TextView) headerView.findViewById(R.id.topic_readcount);
		spreadTimesView = (TextView) headerView.findViewById(R.id.topic_spreadcount);
		commentCountView = (TextView) headerView.findViewById(R.id.topic_commentcount);
		imageProgressView = (DrawProgressView) headerView
				.findViewById(R.id.topic_photo);
		headerView.findViewById(R.id.topic_tip).setVisibility(View.VISIBLE);
		headerView.findViewById(R.id.topic_photo_layout).setVisibility(View.VISIBLE);
		imageProgressView.setOnClickListener(this);
	}
	/**
	 * Builds the photo-less header: the count views are rebound, the image holder is hidden, and
	 * imageProgressView is left as it was.
	 */
	final void initEmptyHeader() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (RelativeLayout) inflater.inflate(
				R.layout.topic_timeline_empty_holder, null);
		topicInfoLayout = (LinearLayout) headerView.findViewById(R.id.topic_info_holder);
		titleView = (TextView) headerView.findViewById(R.id.topic_title);
		readCountView = (TextView) headerView.findViewById(R.id.topic_readcount);
		spreadTimesView = (TextView) headerView.findViewById(R.id.topic_spreadcount);
		commentCountView = (TextView) headerView.findViewById(R.id.topic_commentcount);
		headerView.findViewById(R.id.topic_image_holder).setVisibility(View.GONE);
		headerView.findViewById(R.id.topic_tip).setVisibility(View.VISIBLE);
	}
	/**
	 * Pages by time: the formatted createdAt of the last loaded reply is appended as ?lastTime=.
	 * If formatting yields an empty string, the plain replies URL is requested. An empty replies
	 * list makes get(-1) throw IndexOutOfBoundsException.
	 */
	final void loadMoreReplies() {
		String baseUrl = String.format(ApiUrls.topicRepliesUrl,topic._id);
		String lastTime = StringUtils.formatLastTime(replies.get(replies.size() - 1).createdAt);
		if (!StringUtils.isEmpty(lastTime)) {
			baseUrl += "?lastTime="+lastTime;
		}
		HttpClient.get(this, baseUrl, 
		new TopicMoreRepliesCallback(this));
	}
	/**
	 * Copies the topic into whichever header views exist, using a resource string when the title
	 * is empty. The image download starts at most once, and only when the header has a photo view
	 * and the topic has at least one photo. Its progress then goes 22 here, 46 at load start,
	 * values above 46 while downloading, and 100 at the end.
	 */
	final void bindTopicHeader(){
		if (titleView != null) {
			titleView.setText(StringUtils.isEmpty(topic.title) ? getResources().getString(R.string.topic_empty_title) : topic.title);
		}
		if (readCountView != null) {
			readCountView.setText(topic.readCount + " 浏览");
		}
		if (spreadTimesView != null) {
			spreadTimesView.setText(String.format(getResources().getString(R.string.topic_spread), topic.spreadTimes));
		}
		if (commentCountView != null) {
			commentCountView.setText(topic.commentCount + " 评论");
		}
		if (imageProgressView != null && 
				topic.photos.size() > 0 && needLoadImage) {
			imageProgressView.setProgress(22);
			imageProgressView.getImageView().setVisibility(View.INVISIBLE);
			needLoadImage = false;
			// The thumbnail URL is built from the first photo id and the screen width, with the
			// two image listeners reporting progress.
			ImageLoader.getInstance().displayImage(
					String.format(ApiUrls.imageThumbnailUrl, topic.photos.get(0),AppContext.screenWidth),
					imageProgressView.getImageView(), AppContext.displayImageOptions,
					new TopicImageLoadListener(this),
					new TopicImageProgressListener(this));
		}
	}
	/**
	 * scale_down serves as the slide-in animation and scale_up as the slide-out; onClick hands
	 * them to the title and share popups.
	 */
	private void loadAnimations() {
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale_down);
		slideOutAnimation = AnimationUtils.loadAnimation(_TopicDetailActivity.this,
				R.anim.scale_up);
	}
	/**
	 * Sends a DELETE for the reply's _id; TopicReplyResultCallback then updates the reply at the
	 * same index from the response.
	 */
	public void deleteReply(int position) {
		HttpClient.delete(this, String.format(ApiUrls.topicReplyUrl,replies.get(position)._id), new TopicReplyResultCallback(this, position));
	}
	/**
	 * No popup is shown for a topic of type 2. Otherwise the keyboard is hidden and the popup
	 * always offers reply, offering delete only for the user's own reply or own topic. The window
	 * is dimmed to 0.4 alpha until TopicPopupDismissListener restores it, and each item gets a
	 * listener bound to this popup and position.
	 */
	public void showReplyPopup(View anchorView, int position, boolean isMyReply) {
		if (topic.type == 2) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
		View view = LayoutInflater.from(this).inflate(R.layout.popup_more, null);
		((TextView)view.findViewById(R.id.popup_first_item)).setText("回复");
		if (isMyReply || isMyTopic) {
			((TextView)view.findViewById(R.id.popup_second_item)).setText("删除");
			view.findViewById(R.id.popup_second_item_layout).setVisibility(View.VISIBLE);
		
		} else {
			view.findViewById(R.id.popup_second_item_layout).setVisibility(View.GONE);
		}
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
		popupWindow.setBackgroundDrawable(dw);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 设置点击外围解散
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.GoAnimation);
		// Anchored to the bottom centre of the anchor's parent, 60 pixels up from that edge.
		popupWindow.showAtLocation((View) anchorView.getParent(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		popupWindow.setOnDismissListener(new TopicPopupDismissListener(this));
		view.findViewById(R.id.popup_first_item_layout).setOnClickListener(
				new TopicReplyClickListener(this, popupWindow, position));
		view.findViewById(R.id.popup_second_item_layout).setOnClickListener(
				new TopicDeleteClickListener(this, popupWindow, position));
		view.findViewById(R.id.popup_blank).setOnClickListener(
				new PopupDismissClickListener(this, popupWindow));
	}

	/**
	 * Only ACTION_DOWN is inspected: when the focused view is an EditText and the touch falls
	 * outside its vertical band, the keyboard is hidden first. All other events go straight to the
	 * default dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken(), v);
				// With isInputActive set and a blank input, the touch is consumed and never reaches
				// the views below.
				if (isInputActive) {
					if (StringUtils.isEmpty(replyEditText.getText().toString().trim())) {
						return true;
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Opens state popup type 2 anchored to the back button; TopicFinishCallback finishes the
	 * activity when it reports done.
	 */
	public void showExitDialog() {
		PopupHelper.showStatePopup(backLayout, this, 2,
				new TopicFinishCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		// The owner is recognised either by the "isMy" extra or by the stored user_id matching
		// topic.hostId; owners get the animated manage popup, and others get the block popup
		// naming the author.
		case R.id.title_more_layout:
			if ((isMyTopic) || (PrefsHelper.getString(this, "user_id").equals(topic.hostId))) {
				PopupHelper.showAnimatedPopup(view, this, topic._id, postIndex, slideInAnimation, slideOutAnimation);
			} else {
				PopupHelper.showBlockPopup(view, this, topic._id, topic.user._id, slideInAnimation);
			}
			
			break;
		case R.id.list_blank:
		case R.id.input_blank:
			// Either blank area hides the keyboard, but only while the input method reports itself
			// active.
			InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (input .isActive()) {
				input.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		case R.id.input_bar:
			// Non-empty text sends a reply at most once until canSendReply is set again. Empty
			// text opens sharing unless isInputActive.
			String str = replyEditText.getText().toString();
			if (!StringUtils.isEmpty(str)) {
				if (canSendReply) {
					canSendReply = false;
					MobclickAgent.onEvent(this, "Topic_Reply");
					sendReply(str);
				}
			} else {
				if (!isInputActive) {
					MobclickAgent.onEvent(this, "Topic_Wechat");
					PopupHelper.showSharePopup(view, slideInAnimation, new TopicShareCallback(this));
				}
			}
			break;
		// Opens the first photo full size, unless the input is active.
		case R.id.topic_photo:
			if (!isInputActive) {
				PopupHelper.showImageUrl(this,topic.photos.get(0), this);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Order matters: initViews creates the topic and reply list before initData starts the topic
	 * request. Animations are loaded last, so the popups in onClick only use them after onCreate
	 * returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_info_detail);
		initViews();
		userId = PrefsHelper.getString(this, "user_id");
		initData();
		loadAnimations();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every key is reported as handled, so none reaches the default Activity handling; Back
	 * finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	/**
	 * Stores the new intent for later getIntent calls; nothing is reloaded, as initData runs only
	 * from onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Ends the analytics page timing and session that onResume started.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TopicDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TopicDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
