/*
 * Compose screen for a new topic. onCreate sets up the header, the image grid, the location label,
 * the share-to-WeChat box and the text field, then requests a hint and the user's info. A tap on
 * send passes several checks and decodes the first selected image. It then either shows a
 * first-time notice or calls publishTopic, which hands the text, photo, location flag and groupId
 * to TopicPublisher with a SendTopicCallback. After a successful send, the result dialog's
 * dismissal reaches onDismiss, which opens the main screen and calls clearState to end this one.
 * Selected images live in static SelectedImages lists shared with the listeners and other screens,
 * and clearState and onDestroy empty them.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.region.ResultCallback;
import cn.obvivik.duang.region.SendResultDialog;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.AlarmTimeUtils;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view.dialog.TopicPublisher;
import cn.obvivik.duang.view.ui.materialdialogs.DialogBuilder;
import cn.obvivik.duang.view.ui.materialdialogs.Theme;
import cn.obvivik.duang.view_a.user_login.profile.UserApi;

import java.io.IOException;

/**
 * @ClassName: PublishedActivity
 * @Description: 发表界面
 */
public class PublishedActivity extends Activity implements
		View.OnClickListener, ResultCallback {
	/**
	 * Number of ticked items in the location dialog. LocationChoiceListener sets it and
	 * LocationDialogCallback reads it on confirm.
	 */
	int selectedLocationCount = 0;
	TextView wordLimitView;
	ImageView sendView;
	SendResultDialog sendDialog;
	/**
	 * Mirrors the share checkbox and the need_share2wechat preference; SendTopicCallback shares to
	 * WeChat when it is set.
	 */
	boolean shareToWechat;

	String topicId;
	String topicTitle;
	TextView publishView;
	TextView locationView;
	EditText contentEdit;
	private String groupId;
	private GridView imageGrid;
	/**
	 * Photo decoded from the first selected path at send time. publishTopic and the WeChat share
	 * both use it, and clearState recycles it.
	 */
	Bitmap selectedBitmap = null;
	ImageGridAdapter imageAdapter;
	Handler handler = new PublishHandler(this);
	/**
	 * Posts still allowed today. While it is 0 or below, onClick refuses to send and
	 * TopicTextWatcher shows the inactive send icon.
	 */
	int remainingCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.slide_up, R.anim.slide_out_bottom);
		super.onCreate(savedInstanceState);
		// Runs before setContentView: when the intent carries pass2ImgSelect, the image picker
		// opens on top straight away.
		checkImageSelectIntent();
		setContentView(R.layout.dock_publish_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		AppContext.publishPageOpened = true;
		setupLayout();
		setupContent();
	}

	private void checkImageSelectIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			boolean flag = intent.getBooleanExtra("pass2ImgSelect", false);
			if (flag)
				startActivity(new Intent(this, ImageGridActivity.class));
		}
	}

	/**
	 * Hides most of the shared header and keeps left_ll as the close button. publishView is looked
	 * up even though its container right_ll is hidden.
	 */
	private void setupLayout() {
		findViewById(R.id.right_tv).setVisibility(View.GONE);
		findViewById(R.id.header_add_memo_et).setVisibility(View.GONE);
		LinearLayout leftLayout = (LinearLayout) findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.header_add_tv).setVisibility(View.GONE);
		findViewById(R.id.left_back_tv).setVisibility(View.GONE);
		findViewById(R.id.header_title_tv).setVisibility(View.GONE);
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right_ll);
		publishView = (TextView) findViewById(R.id.right_text_ll);
		rightLayout.setVisibility(View.GONE);
	}

	private void loadHint() {
		HttpClient.request(AppContext.appContext, ApiUrls.pushHintUrl,
				new HintResponseListener(this));
	}

	private void loadPublishCount() {
		UserApi.getMineInfo(new PublishCountCallback(this));
	}

	public void setupContent() {
		sendView = (ImageView) findViewById(R.id.send_iv);
		sendView.setOnClickListener(this);
		sendView.setOnLongClickListener(new ImageGridLongClickListener(this));
		imageGrid = (GridView) findViewById(R.id.publish_grid_view);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(this, this);
		// Starts the thumbnail thread before the adapter is attached to the grid.
		imageAdapter.refresh();
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new GridItemClickListener(this));
		findViewById(R.id.location_ll).setOnClickListener(this);
		locationView = (TextView) findViewById(R.id.location_tv);
		// AppContext.address is trimmed before the emptiness test, so a blank address shows the
		// no-location label "不显示位置", which publishTopic treats as location off.
		locationView.setText(StringUtils.isEmpty(AppContext.address.trim()) ? "不显示位置" : AppContext.address);
		wordLimitView = (TextView) findViewById(R.id.topic_word_limit_tv);
		CheckBox shareBox = (CheckBox) findViewById(R.id.share_to_wechat_cb);
		// Restores the last share choice, which is false the first time.
		shareToWechat = PrefsHelper.getBooleanWithDefault(this, "need_share2wechat", false);
		shareBox.setChecked(shareToWechat);
		shareBox.setOnCheckedChangeListener(new ShareToWechatCheckListener(this));
		contentEdit = (EditText) findViewById(R.id.pushed_content_et);
		contentEdit.addTextChangedListener(new TopicTextWatcher(this));
		loadHint();
		loadPublishCount();
	}

	/**
	 * Redraws the chosen images' grid (PublishHandler message 11).
	 */
	void refreshAdapter() {
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDismiss() {
		Logger.logError("dialog dialogSuccess");
		// sendDialog is assigned in SendTopicCallback.onSuccess. This method dismisses it, opens
		// NewMainActivity and ends the draft.
		sendDialog.dismiss();
		startActivity(new Intent(this, NewMainActivity.class));
		clearState();
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_out_bottom,
				R.anim.slide_down);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_iv:
			Logger.logError("submit onclick..");
			// The checks run in order: empty text, no posts left today, more than 500 characters,
			// then AlarmTimeUtils.isFastClick, which drops the tap when it returns true.
			if (TextUtils.isEmpty(contentEdit.getText())) {
				Logger.logError("pushed_content_et is null");
				Toast.makeText(this, R.string.pushed_content_is_null,
						Toast.LENGTH_SHORT).show();
			} else if (remainingCount <= 0) {
				Toast.makeText(this, "今天5条已发完，明儿再来战斗吧",
						Toast.LENGTH_SHORT).show();
			} else if (contentEdit.getText().length() > 500) {
				Toast.makeText(
						this,
						(new StringBuilder("文字已超出")).append(
								String.valueOf(contentEdit.getText().length()
										- 500)).append("字").toString(),
						Toast.LENGTH_SHORT).show();
			} else if (!AlarmTimeUtils.isFastClick()) {
				// Only the first selected path is decoded. If decoding throws, selectedBitmap
				// keeps its previous value; with no path selected no photo goes.
				if (SelectedImages.selectedPaths.size() > 0) {
					try {
						selectedBitmap = SelectedImages.decodeSampled(SelectedImages.selectedPaths.get(0));
					} catch (IOException e) {
						Logger.logError(e.toString());
						e.printStackTrace();
					}
				} else
					selectedBitmap = null;
				if (selectedBitmap != null && !StringUtils.isEmpty(contentEdit.getText().toString())
						|| (selectedBitmap == null && !StringUtils.isEmpty(contentEdit.getText().toString()))) {
					// The notice shows while is_first_add_topic is unset or true. Its positive
					// button publishes and stores false, so later sends go straight to
					// publishTopic.
					if (PrefsHelper.getBooleanWithDefault(AppContext.appContext, "is_first_add_topic", true))
						(new DialogBuilder(this)).theme(Theme.LIGHT).content("您发布的帖子会被附近人和粉丝看到，发布广告和违规信息会被隐藏。")
								.positiveText("知道了").callback(new FirstPublishDialogCallback(this))
								.show();
					else
						publishTopic(selectedBitmap);
				}
			}
			break;
		// The single item starts ticked unless the label reads "不显示位置". LocationChoiceListener
		// keeps selectedLocationCount up to date, and LocationDialogCallback reads it on confirm.
		case R.id.location_ll:
			(new DialogBuilder(this)).title("是否分享您的位置？").items(new String[] { "分享所在位置" })
					.itemsCallbackMultiChoice((locationView.getText().toString().equals("不显示位置") ? null : new Integer[] { 0 }), 
					new LocationChoiceListener(this)).callback(new LocationDialogCallback(this))
					.alwaysCallMultiChoiceCallback().positiveText(R.string.positive).negativeText(R.string.negative).show();
			break;
		}
	}

	/**
	 * Colours publishView red when there is text and grey when it is empty, reloads the thumbnails
	 * once after a pause, then puts the focus back in the text field.
	 */
	protected void onResume() {
		if (SelectedImages.selectedPaths.size() > 0 && !StringUtils.isEmpty(contentEdit.getText().toString()))
			publishView.setTextColor(getResources().getColor(R.color.timelime_title_color_red));
		else if (contentEdit != null && publishView != null) {
			if (!StringUtils.isEmpty(contentEdit.getText().toString()))
				publishView.setTextColor(getResources().getColor(R.color.timelime_title_color_red));
			else
				publishView.setTextColor(getResources().getColor(R.color.timelime_agree_color_tv));
		}
		// resumeRefresh is false on the first resume, because setupContent has already loaded the
		// thumbnails. After any pause it is true, so returning from another screen reloads them
		// exactly once.
		if (imageAdapter != null && resumeRefresh) {
			Logger.logError("publish onResume ref adapter update");
			imageAdapter.refresh();
			resumeRefresh = false;
		}
		super.onResume();
		if (contentEdit != null) {
			contentEdit.requestFocus();
			contentEdit.setFocusable(true);
		}
		Logger.logError("publish onresume run.");
	}

	/**
	 * Set in onPause and cleared once onResume has refreshed the adapter.
	 */
	boolean resumeRefresh = false;

	protected void onPause() {
		Logger.logError("publish onPause ref true");
		resumeRefresh = true;
		super.onPause();
		AlarmTimeUtils.hideSoftInput(contentEdit);
	}

	@Override
	protected void onRestart() {
		Logger.logError("onRestart");
		// onResume reloads the thumbnails, as a stop always follows a pause.
		super.onRestart();
	}

	private int defaultValue = -1;

	/**
	 * Ends the draft: recycles the decoded photo, empties the shared selection lists and
	 * loadedCount, clears the text, calls ImageFileUtil.clearCache, then finishes.
	 */
	final void clearState() {
		if (selectedBitmap != null) {
			// By the time this runs, SendTopicCallback has already used the bitmap for the WeChat
			// thumbnail, because onDismiss follows the result dialog it opened.
			selectedBitmap.recycle();
			selectedBitmap = null;
		}
		if (SelectedImages.selectedPaths.size() > 0)
			SelectedImages.selectedPaths.clear();
		if (SelectedImages.selectedBitmaps.size() > 0)
			SelectedImages.selectedBitmaps.clear();
		SelectedImages.loadedCount = 0;
		contentEdit.setText("");
		ImageFileUtil.clearCache();
		finish();
	}

	/**
	 * Also reached from FirstPublishDialogCallback. Empty text publishes nothing, the location
	 * flag is true unless locationView reads "不显示位置", and selectedPhoto is null for a text-only
	 * topic.
	 */
	final void publishTopic(Bitmap selectedPhoto) {
		Logger.logError((new StringBuilder("topic group:")).append(groupId)
				.toString());
		String topicContent = String.valueOf(contentEdit.getText());
		if (!StringUtils.isEmpty(topicContent))
			TopicPublisher.publishTopicWithShare(this, selectedPhoto, topicContent,
					!locationView.getText().toString().equals("不显示位置"), groupId,
					new SendTopicCallback(this));
	}

	/**
	 * Clears the shared selection even when the screen closes without sending, so the next compose
	 * screen starts empty.
	 */
	protected void onDestroy() {
		if (SelectedImages.selectedPaths.size() > 0)
			SelectedImages.selectedPaths.clear();
		if (SelectedImages.selectedBitmaps.size() > 0)
			SelectedImages.selectedBitmaps.clear();
		SelectedImages.loadedCount = 0;
		super.onDestroy();
	}

	/**
	 * Back with unsent text or selected images asks for confirmation through FinishDialogCallback
	 * and consumes the key. Otherwise it finishes and still passes the key on to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (contentEdit != null && !StringUtils.isEmpty(contentEdit.getText().toString())
					|| SelectedImages.selectedPaths.size() > 0) {
				(new DialogBuilder(this)).theme(Theme.LIGHT).content("退出此次编辑？")
						.positiveText(R.string.positive).negativeText(R.string.negative).callback(new FinishDialogCallback(this))
						.show();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
