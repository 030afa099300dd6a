/*
 * Shows a swipeable deck of received posts and reacts to each swipe. Dragging a card beyond the
 * deck's stroke height one way marks it skipped and the other way spread, with the matching label
 * and background animated in color. Results of each request reach the activity through the
 * callback object handed to it, and when cardCount reaches zero after a slide-out the next batch
 * is requested from the last card's creation time. While the empty page is up, a repeating alarm
 * broadcasts every 30 seconds, and MyReceiver, registered only between onResume and onPause,
 * reloads from the start. A shake puts the card that slid out last back on top, and shared state
 * such as the unread count, the main handler and the resumed flags lives in AppContext.
 */
package cn.obvivik.duang.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.ActivityStack;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyDuangMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.net.NetworkUtils;
import cn.obvivik.duang.net.auth.TokenManager;
import cn.obvivik.duang.swipe.adapter.CardsAdapter;
import cn.obvivik.duang.swipe.shake.ShakeDetector;
import cn.obvivik.duang.swipe.shake.ShakeListener;
import cn.obvivik.duang.swipe.mode.Post;
import cn.obvivik.duang.swipe.view.InfiniteDeckView;
import cn.obvivik.duang.swipe.view.PositionListener;
import cn.obvivik.duang.swipe.view.SlideOutListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.dialog.SpreadRequests;
import cn.obvivik.duang.view_a.add_topic.ImageGridActivity;
import cn.obvivik.duang.view_a.add_topic.PublishedActivity;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NewMainActivity extends BaseActivity implements ShakeListener,
		SlideOutListener, PositionListener {
	private TextView countText;
	private ImageView countIcon;

	/**
	 * The card that slid out most recently, kept so a shake can put it back on top; undoDirection
	 * stores 1 for a slide with direction true and 2 otherwise.
	 */
	private MyDuangMode undoMode;
	private int undoDirection;

	private boolean pendingTopicFlag;
	private String pendingTopic;

	/**
	 * Which color transition ran last; the finish methods read it to decide whether to reverse
	 * from the colors the start animation had reached.
	 */
	private TransitionState animState = TransitionState.NONE;

	private SensorManager sensorManager;
	private ShakeDetector shakeDetector;
	private int cardCount;

	InfiniteDeckView deckView;

	View emptyView;
	private View skipBackground;
	private TextView spreadLabel;
	private View spreadBackground;
	private View contentView;
	private TextView skipLabel;
	private CardsAdapter cardAdapter;

	/**
	 * Set by putTopics before a batch goes to onCardListGot; while true, further batches are only
	 * logged and votes are postponed in the adapter.
	 */
	private boolean isDeckUpdating = false;
	private boolean postponeLoading = false;
	private boolean pendingLoadMore = false;
	private boolean isResumed = false;
	private boolean isLoadingRunning = false;
	private boolean isLoadError = false;
	String topicId;
	public int loadState;
	private MyReceiver reloadReceiver;
	private IntentFilter receiverFilter;
	private int activityId;

	/**
	 * Last colors written by the background and text animators, shared by the skip and spread
	 * transitions so a finishing animation can begin where the starting one stopped.
	 */
	int savedColorA = 0;
	int savedColorB = 0;

	private Queue<Post> pendingCards = new LinkedList<Post>();

	private ViewMode slideState = ViewMode.DEFAULT;

	private int position = 0;
	private List<Long> cardIds = new ArrayList<Long>();
	private HashMap<Long, Integer> idIndexMap = new HashMap<Long, Integer>();

	public long lastBackPressTime = 0;
	/**
	 * Mirrors the stored is_finish_card_guide preference: while it is false, sweeps only send the
	 * first-up and first-down messages, and the first load does not ask the remote server.
	 */
	private boolean isFinishCardToast = true;
	private boolean isAutoRefresh = true;
	/**
	 * When set and a topic id is given, the two-argument loadNewData loads that single topic
	 * instead of the card list, then clears the flag.
	 */
	boolean isPushRefresh = false;
	/**
	 * 记录上一次滑动的方向
	 */
	private boolean lastSlideFlag = true;
	private boolean firstUpSent = false;
	private boolean firstDownSent = false;
	long timeA = 0;
	long timeB = 0;

	/**
	 * Switches the title bar between the plain icon (state 0, which also zeroes
	 * AppContext.unreadCount) and the numeric unread count (state 1); other states and missing
	 * views leave it unchanged.
	 */
	void updateCountView(int state) {
		if (countIcon != null && countText != null) {
			switch (state) {
			case 0:
				AppContext.unreadCount = 0;
				countIcon.setVisibility(View.VISIBLE);
				countText.setVisibility(View.GONE);
				break;
			case 1:
				countText.setVisibility(View.VISIBLE);
				countIcon.setVisibility(View.GONE);
				countText.setText(String.valueOf(AppContext.unreadCount));
				break;
			}
		}
	}

	/**
	 * Starts the skip highlight: the skip background fades from currentA to savedA and the skip
	 * label from savedB to currentB. From changeSlideState that is skip color to spread color, and
	 * white to white.
	 */
	private void startSkipping(final int savedA, final int currentA,
			final int currentB, final int savedB) {
		animState = TransitionState.TO_SKIPPING;
		animateBackground((GradientDrawable) skipBackground.getBackground(),
				currentA, savedA);
		animateTextColor(skipLabel, savedB, currentB);
	}

	/**
	 * Interpolates the drawable's color between two ARGB ints over 200 ms, storing each
	 * intermediate color in savedColorA so a later finish call can reverse from the exact color
	 * reached, even mid-animation.
	 */
	private void animateBackground(final GradientDrawable bg, int from, int to) {
		ValueAnimator bgColorAnimator = ValueAnimator.ofObject(
				new ArgbEvaluator(), from, to);
		bgColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (animState == TransitionState.NONE) {
					bg.setColor(savedColorA);
				} else {
					savedColorA = (Integer) animation.getAnimatedValue();
					bg.setColor(savedColorA);
				}
			}
		});
		bgColorAnimator.setDuration(200);
		bgColorAnimator.start();
	}

	/**
	 * Restores the activity id from the saved state when present (-1 marks it missing), else uses
	 * hashCode, then builds the screen. Order matters: setContentView precedes every findViewById,
	 * applyColors needs the label and background views, and the adapter is wired to the deck
	 * before data can arrive. initData runs last because it starts loading and creates
	 * AppContext.mainHandler; the shake detector is created here but registered only in onResume.
	 */
	private void initActivityId(Bundle savedInstanceState) {
		if (savedInstanceState != null
				&& savedInstanceState.getInt("EXTRA_ACTIVITY_ID", -1) != -1) {
			activityId = savedInstanceState.getInt("EXTRA_ACTIVITY_ID");
		} else {
			activityId = hashCode();
		}
		Log.v("rehu.NewMainActivity", "onCreate: activity_id = "
				+ activityId);
		setContentView(R.layout.activity_main_new);
		getWindow().setBackgroundDrawable(null);
		// Volume keys on this screen adjust the media stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		skipLabel = (TextView) findViewById(R.id.skipTextView);
		spreadLabel = (TextView) findViewById(R.id.spreadTextView);
		skipBackground = findViewById(R.id.skipBackground);
		spreadBackground = findViewById(R.id.spreadBackground);

		emptyView = findViewById(R.id.empty_layout);
		contentView = findViewById(R.id.contentLayout);
		countIcon = (ImageView) findViewById(R.id.img_person_title_bar);
		countText = (TextView) findViewById(R.id.countText);
		findViewById(R.id.link_my_menu).setOnClickListener(new MineClickListener(this));
		findViewById(R.id.link_publish_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPublish(false);
			}
		});
		findViewById(R.id.reloadImage).setOnClickListener(
				new RefreshClickListener(this));
		applyColors();

		deckView = (InfiniteDeckView) findViewById(R.id.list_swipe);
		deckView.setOnSlideOutListener(this);
		cardAdapter = new CardsAdapter(this);
		deckView.setAdapter(cardAdapter);

		cardAdapter.setDeckView(deckView);
		cardAdapter.setPositionListener(this);
		onAfterSlide();

		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		shakeDetector = new ShakeDetector(this);

		onSetupFinished();
		initData();
	}

	/**
	 * Same as animateBackground but for a label's text color, recording each step in savedColorB.
	 */
	private void animateTextColor(final TextView label, int start, int end) {
		ValueAnimator textColorAnimator = ValueAnimator.ofObject(
				new ArgbEvaluator(), start, end);
		textColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (animState == TransitionState.NONE) {
					label.setTextColor(Color.WHITE);
				} else {
					savedColorB = (Integer) animation.getAnimatedValue();
					label.setTextColor(savedColorB);
				}
			}
		});
		textColorAnimator.setDuration(200);
		textColorAnimator.start();
	}

	/**
	 * Runs one color transition per change of slide state and nothing when the state repeats. From
	 * DEFAULT it starts the skip or spread animation; leaving SKIPPING or SPREADING runs the
	 * matching finish animation, so a direct jump from one active state to the other animates only
	 * the old one's finish. Both text colors come from text_white, so the label animations stay
	 * white.
	 */
	private void changeSlideState(ViewMode slideState) {
		int endA = getResources().getColor(R.color.skipcolor);
		int endB = getResources().getColor(R.color.spreadcolor);
		int beginB = getResources().getColor(R.color.text_white);
		int endTextColor = getResources().getColor(R.color.text_white);

		if (slideState != this.slideState) {
			// handle starting events
			if (this.slideState == ViewMode.DEFAULT) {
				if (slideState == ViewMode.SKIPPING) {
					startSkipping(endB, endA, beginB, endTextColor);
				} else {
					startInfecting(endB, endA, beginB, endTextColor);
				}
			} else if (this.slideState == ViewMode.SKIPPING) {
				finishSkipping(endB, endA, beginB, endTextColor);
			} else {
				finishInfecting(endB, endA, beginB, endTextColor);
			}
			this.slideState = slideState;
		}
	}

	/**
	 * Loads a pushed topic once: only when isPushRefresh is set and topicId is non-empty is the
	 * single topic fetched and the flag cleared; otherwise the normal card list is requested from
	 * the remote server with refresh.
	 */
	final void loadNewData(final String topicId,
			final String lastRequestTime) {
		Logger.logError("isPushRefresh:" + isPushRefresh + "; topicId:"
				+ topicId);
		if (!isPushRefresh || TextUtils.isEmpty(topicId)) {
			loadNewData(lastRequestTime, true, true);
		} else {
			isPushRefresh = false;
			loadTopic(topicId);
		}
	}

	/**
	 * A reload or an empty deck resets the adapter and clears postponeLoading; otherwise a
	 * finished periodical sweep sets postponeLoading. The batch is shown only if no update is
	 * running and idIndexMap is empty; a non-empty map sets pendingLoadMore instead and the batch
	 * is not shown here.
	 */
	final void putTopics(boolean isReload,
			boolean isPeriodicalSweepFinished,
			ArrayList<MyDuangMode> cardList) {
		// check whether should reset adapter...
		if (isReload || deckView.isEmpty()) {
			cardAdapter.reset();
			onSessionUpdated();
			postponeLoading = false;
		} else if (isPeriodicalSweepFinished) {
			postponeLoading = true;
		}
		if (isDeckUpdating) {
			Log.w("rehu.NewMainActivity",
					"card deck is updating, don't need to start more updating");
		} else if (!idIndexMap.isEmpty()) {
			pendingLoadMore = true;
		} else {
			pendingLoadMore = false;
			isDeckUpdating = true;
			onCardListGot(cardList);
		}
	}

	/**
	 * Spread-side twin of startSkipping: the spread background fades from savedA to currentA,
	 * which from changeSlideState is spread color to skip color.
	 */
	private void startInfecting(final int savedA, final int currentA,
			final int currentB, final int savedB) {
		animState = TransitionState.TO_INFECTING;
		animateBackground(
				(GradientDrawable) spreadBackground.getBackground(), savedA,
				currentA);
		animateTextColor(spreadLabel, currentB, savedB);
	}

	/**
	 * called after every sweep; before the card guide is finished only the
	 * first up and the first down sweep are reported.
	 */
	private void reportSweep(MyDuangMode mDuang, boolean positive_flag) {
		// While the guide runs, each direction is reported once through AppContext.mainHandler
		// (message 4 for true, 5 for false) and no spread request is made; directions true, true,
		// false send 4 then 5 only.
		if (!isFinishCardToast) {
			if (!firstUpSent || !firstDownSent) {
				// send first up or first down
				if (positive_flag) {
					if (!firstUpSent) {
						firstUpSent = true;
						Logger.logError("first up");
						AppContext.mainHandler.sendEmptyMessage(4);
					}
				} else {
					if (!firstDownSent) {
						firstDownSent = true;
						Logger.logError("first down");
						AppContext.mainHandler.sendEmptyMessage(5);
					}
				}
			}
			return;
		}

		if (mDuang == null) {
			return;
		}
		// Type 2 cards never reach fetchSpreadInfo here; onNewCardsRequested likewise skips the
		// spread request for them.
		if (mDuang.type == 2) {
			return;
		}
		// Sends the card id and direction; the outcome goes to a SpreadHelpCallback holding this
		// activity.
		SpreadRequests.fetchSpreadInfo(this, mDuang._id, positive_flag,
				new SpreadHelpCallback(this));
	}

	private void setPendingTopic(String topic) {
		pendingTopicFlag = true;
		pendingTopic = topic;
	}

	/**
	 * Reloads the received cards from the start; isRefresh bypasses the cache.
	 */
	final void loadNewData(boolean isRefresh) {
		loadNewData("", true, isRefresh);
	}

	/**
	 * An empty lastRequestTime means loading from the start. The request is issued even without
	 * network, and the empty page is then shown at once; an exception while starting it also shows
	 * the empty page, which in turn schedules the 30-second reload alarm.
	 */
	final void loadNewData(String lastRequestTime, boolean isFromRemoteServer,
			boolean isRefresh) {
		Logger.logError("loadNewData isBroadcast:" + isFromRemoteServer);
		try {
			SpreadRequests.loadDuangs(this, lastRequestTime,
					isFromRemoteServer, isRefresh, new MyAcceptCallback(this));
			if (!NetworkUtils.isNetworkAvailable(AppContext.appContext)) {
				/**
				 * Without network connectivity, show the empty page always...
				 */
				showEmptyState();
			}
		} catch (Exception e) {
			showEmptyState();
			Logger.logError("getMyAccept Exception: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Adds a non-empty batch to the adapter and sets cardCount to its size, replacing rather than
	 * adding to the previous count; null or empty lists change nothing.
	 */
	final void appendTopics(ArrayList<MyDuangMode> cardList) {
		if (cardList != null && cardList.size() > 0) {
			cardCount = cardList.size();
			cardAdapter.addCards(cardList);
		}
	}

	/**
	 * Reverses the skip highlight back to currentA (skip color) and savedB. If the start animation
	 * ran last, it begins from savedColorA and savedColorB, the colors that animation reached;
	 * otherwise from savedA and currentB.
	 */
	private void finishSkipping(final int savedA, final int currentA,
			final int currentB, final int savedB) {
		int endA = savedA;
		int endB = currentB;
		if (animState == TransitionState.TO_SKIPPING) {
			endA = savedColorA;
			endB = savedColorB;
		}
		animState = TransitionState.FROM_SKIPPING;
		animateBackground((GradientDrawable) skipBackground.getBackground(),
				endA, currentA);
		animateTextColor(skipLabel, endB, savedB);
	}

	private void loadTopic(String topicID) {
		// The topic id fills ApiUrls.getTopicUrl as a String.format pattern; the response goes to
		// SingleModeCallback.
		String url = String.format(ApiUrls.getTopicUrl, topicID);
		HttpClient.request(this, url, new SingleModeCallback(this));
	}

	/**
	 * true opens the image grid with the fromPublish extra, false the publish screen; the
	 * title-bar publish button passes false.
	 */
	private void openPublish(boolean flag) {
		Intent intent;
		if (flag) {
			intent = new Intent(NewMainActivity.this, ImageGridActivity.class);
			intent.putExtra("fromPublish", flag);
		} else {
			intent = new Intent(NewMainActivity.this, PublishedActivity.class);
		}
		startActivity(intent);
	}

	/**
	 * Spread-side twin of finishSkipping: returns the spread background to savedA (spread color)
	 * and its label to currentB, starting from savedColorA and savedColorB when the spread start
	 * animation ran last.
	 */
	private void finishInfecting(final int savedA, final int currentA,
			final int currentB, final int savedB) {
		int endA = currentA;
		int endB = savedB;
		if (animState == TransitionState.TO_INFECTING) {
			endA = savedColorA;
			endB = savedColorB;
		}
		animState = TransitionState.FROM_INFECTING;
		animateBackground(
				(GradientDrawable) spreadBackground.getBackground(), endA,
				savedA);
		animateTextColor(spreadLabel, endB, currentB);
	}

	/**
	 * notifyType 4 opens the user action messages with link_tag 1 and the stored user_id; any
	 * other type opens the topic detail page only when a non-empty topic extra exists, passing on
	 * notifyID, isPost and showKeyboard. This runs only from onCreate, so an intent later given to
	 * onNewIntent is stored but not forwarded here.
	 */
	private void handleIntentNotify() {
		if (getIntent() == null) {
			return;
		}
		Intent intent = new Intent();
		Intent mIntent = getIntent();
		int notifyType = mIntent.getIntExtra("notifyType", 0);
		if (notifyType == 4) {
			intent.setClass(NewMainActivity.this, UserActionMessageActivity.class);
			intent.putExtra("link_tag", 1);
			intent.putExtra("userId",
					PrefsHelper.getStringWithDefault(NewMainActivity.this, "user_id", ""));
			startActivity(intent);
		} else {
			String infoTopic = mIntent.getStringExtra("topic");
			if (!StringUtils.isEmpty(infoTopic)) {
				Logger.logError("NewMainActivity_pass2_Topic");
				intent.setClass(this, TopicDetailActivity_.class);
				intent.putExtra("topic", infoTopic);
				intent.putExtra("notifyID",
						mIntent.getIntExtra("notifyID", 0));
				intent.putExtra("isPost", mIntent.getBooleanExtra("isPost", false));
				intent.putExtra("showKeyboard",
						mIntent.getBooleanExtra("showKeyboard", false));
				startActivity(intent);
			}
		}
	}

	/**
	 * Starts an automatic login only when AppContext reports state "0" and a non-empty app_token
	 * is stored.
	 */
	private void checkLoginState() {
		if (AppContext.loginState.equals("0")) {
			String token = PrefsHelper.getStringWithDefault(this,
					"app_token", "");
			if (!StringUtils.isEmpty(token)) {
				TokenManager.autoLogin(this);
			}
		}
	}

	private void onSetupFinished() {
	}

	private void onSessionUpdated() {

	}

	/**
	 * Defers votes in the adapter only while a batch is being put into the deck.
	 */
	private void postponeVoting() {
		if (isDeckUpdating) {
			Log.d("rehu.NewMainActivity",
					"postpone voting because of card deck updating");
			cardAdapter.postponeVotes();
		}

	}

	/**
	 * Sets the resting colors: each background in its own color and both labels white. The
	 * backgrounds must be GradientDrawable instances, since here and in every animation method
	 * they are cast to that type.
	 */
	private void applyColors() {
		GradientDrawable spreadDrawable = (GradientDrawable) spreadBackground
				.getBackground();
		GradientDrawable skipDrawable = (GradientDrawable) skipBackground
				.getBackground();
		spreadDrawable.setColor(getResources().getColor(R.color.spreadcolor));
		skipDrawable.setColor(getResources().getColor(R.color.skipcolor));
		skipLabel.setTextColor(getResources().getColor(R.color.text_white));
		spreadLabel.setTextColor(getResources().getColor(R.color.text_white));
	}

	private void onBeforeSlide() {
	}

	private void onAfterSlide() {
	}

	private void onCardSettled() {

	}

	/**
	 * Order matters: the first load asks the remote server only once the card guide is finished,
	 * and AppContext.mainHandler is created before showGuideDelayed posts to it.
	 */
	private void initData() {
		fetchConfig();
		isFinishCardToast = PrefsHelper.getBoolean(this,
                "is_finish_card_guide");
		isAutoRefresh = PrefsHelper.getBoolean(this,
                "is_auto_refresh");
		Logger.logError("initDuangData sLastPosition = 0");
		loadNewData("", isFinishCardToast, true);
		AppContext.mainHandler = new MainHandler(this);
		checkUmengUpdate();
		showGuideDelayed();
	}

	private void fetchConfig() {
		TokenManager.fetchConfig(this, new UnreadCountCallback(this));
	}

	/**
	 * Shows the deck and labels, hides the empty page and stops the 30-second reload alarm.
	 */
	final void showContent() {
		contentView.setVisibility(View.VISIBLE);
		skipLabel.setVisibility(View.VISIBLE);
		spreadLabel.setVisibility(View.VISIBLE);
		deckView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		cancelAlarmForNoData();
	}

	/**
	 * Hides the deck and shows the empty page, and starts the repeating alarm that MyReceiver
	 * turns into a fresh load.
	 */
	final void showEmptyState() {
		contentView.setVisibility(View.INVISIBLE);
		skipLabel.setVisibility(View.INVISIBLE);
		spreadLabel.setVisibility(View.INVISIBLE);
		deckView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		setAlarmForNoData();
	}

	private void checkUmengUpdate() {
		// Update checks run on any connection, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}

	/**
	 * A new receiver and filter are built on each resume, so the instance unregistered in onPause
	 * is the one registered in the preceding onResume.
	 */
	private void setupReceiver() {
		reloadReceiver = new MyReceiver(NewMainActivity.this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("cn.obvivik.duang.view.newmainactivity.myreceiver");
	}

	/**
	 * Fires the reload broadcast 30 s from now and every 30 s after, on the elapsed-realtime clock
	 * and waking the device. cancelAlarmForNoData builds the same action with request code 0, so
	 * its PendingIntent matches this one and the cancel hits this alarm.
	 */
	private void setAlarmForNoData() {
		Intent intent = new Intent("cn.obvivik.duang.view.newmainactivity.myreceiver");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		/**
		 * delay: 30s to fresh the adapter if no data display in view...
		 */
		long delay = 30000;
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime
				+ delay, delay, sender);
		Logger.logError("setAlarmForNoData is running.");
	}

	/**
	 * stop status of no-data
	 */
	private void cancelAlarmForNoData() {
		// An intent with the same action and request code yields a PendingIntent equal to the
		// scheduled one, which is what AlarmManager.cancel matches on.
		Intent intent = new Intent("cn.obvivik.duang.view.newmainactivity.myreceiver");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		Logger.logError("cancelAlarmForNoData is running.");
	}

	/**
	 * Only once the card guide is finished does it post message 6 to the main handler after 1.5 s.
	 */
	private void showGuideDelayed() {
		if (PrefsHelper.getBoolean(
				this, "is_finish_card_guide")) {
			AppContext.mainHandler.sendEmptyMessageDelayed(6, 1500);
		}
	}

	@Override
	public void onShake() {
		// Undo works once per slide-out: the stored card returns on top, entering from the side it
		// left (undoDirection 1 maps to true), and the record is cleared so a second shake does
		// nothing.
		if (undoMode != null) {
			deckView.setUndoDirection(undoDirection == 1);
			cardAdapter.addCardOnTop(undoMode);
			undoMode = null;
			Toast.makeText(this, "滑动卡片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPositionChanged(float position) {
		// Maps the drag offset to a slide state: beyond +strokeHeight is skipping, beyond
		// -strokeHeight spreading, with the active label at 16 sp and moved by half the offset.
		// With strokeHeight 100, position 150 selects SKIPPING and moves the skip label by 75;
		// position 40 keeps DEFAULT, with 12 sp labels both moved by 20.
		int strokeHeight = deckView.getStrokeHeight();

		ViewMode slideState;
		if (position > strokeHeight) {
			slideState = ViewMode.SKIPPING;
			skipLabel.setText(R.string.card_skipped);
			skipLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			skipLabel.setTranslationY(position / 2);
			spreadLabel.setTranslationY(0);
		} else if (position < -strokeHeight) {
			slideState = ViewMode.SPREADING;
			spreadLabel.setText(R.string.card_spreaded);
			spreadLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			spreadLabel.setTranslationY(position / 2);
			skipLabel.setTranslationY(0);
		} else {
			slideState = ViewMode.DEFAULT;
			skipLabel.setText(R.string.card_skip);
			skipLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			spreadLabel.setText(R.string.card_spread);
			spreadLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			spreadLabel.setTranslationY(position / 2);
			skipLabel.setTranslationY(position / 2);
		}
		changeSlideState(slideState);
	}

	/**
	 * Called when the batch is used up. After the guide, the time is the last card's createdAt;
	 * during the guide this first exhaustion marks the guide finished and stores it, leaving the
	 * time empty. Type 2 cards reload directly, while others send their spread request first,
	 * carrying the time in SpreadHelpReloadCallback; a null card only hides the deck and labels,
	 * with no request.
	 */
	public void onNewCardsRequested(MyDuangMode mDuang, boolean slideDirection) {
		lastSlideFlag = slideDirection;
		String lastRequestTime = "";
		if (isFinishCardToast) {
			if (mDuang != null) {
				lastRequestTime = mDuang.createdAt;
			}
		} else {
			PrefsHelper.putBoolean(this, "is_finish_card_guide", true);
			isFinishCardToast = true;
		}
		loadState = 1;
		Logger.logError("getNewCardsInfomation lastTime:" + lastRequestTime);
		contentView.setVisibility(View.INVISIBLE);
		skipLabel.setVisibility(View.INVISIBLE);
		spreadLabel.setVisibility(View.INVISIBLE);

		if (mDuang != null) {
			if (mDuang.type == 2) {
				loadNewData(lastRequestTime, true, true);
			} else {
				SpreadRequests.fetchSpreadInfo(this, mDuang._id,
						slideDirection, new SpreadHelpReloadCallback(this,
								lastRequestTime));
			}
		}
	}

	@Override
	public void onSlideOut(Object content, boolean slideDirection) {
		Log.e("rehu.NewMainActivity", "onSlideOut");
		// Content is cast to MyDuangMode, so the adapter must supply those models.
		MyDuangMode model = (MyDuangMode) content;
		Log.e("rehu.NewMainActivity", "totalCards count:" + cardCount);
		if (pendingTopicFlag) {
			pendingTopicFlag = false;
			setPendingTopic(pendingTopic);
		}
		onAfterSlide();
		onCardSettled();
		postponeVoting();
		// cardCount counts cards left in the batch: after a batch of 3, the third slide-out brings
		// it to 0 and calls onNewCardsRequested, which sends that card's direction itself instead
		// of reportSweep.
		cardCount--;
		onBeforeSlide();
		// Each slide-out replaces the undo record, so only the latest card can come back.
		undoMode = model;
		undoDirection = slideDirection ? 1 : 2;
		if (cardCount == 0) {
			onNewCardsRequested(model, slideDirection);
		} else {
			reportSweep(model, slideDirection);
		}
	}

	/**
	 * Sets cardCount before appending; appendTopics sets the same value again.
	 */
	public void onCardListGot(ArrayList<MyDuangMode> cardList) {
		if (cardList != null && cardList.size() > 0) {
			cardCount = cardList.size();
			onBeforeSlide();
			Log.d("rehu.NewMainActivity", "onCardListGot: " + cardList.size());
			// show cards
			appendTopics(cardList);
			postponeVoting();
			onCardSettled();
		}
	}

	@Override
	public void onMovingChanged(boolean isMoving) {
		cardAdapter.setLooping(isMoving);
		if (!isMoving) {
			onPositionChanged(0);
		}
	}

	@Override
	public void onNextCard() {

	}

	public void onDeckBusy(boolean isDeckBusy) {

	}

	@Override
	public void onDeckEmpty() {
		Log.v("rehu.NewMainActivity",
				"onDeckIsCleared: " + isDeckUpdating);
		if (isDeckUpdating) {
			Log.e("rehu.NewMainActivity", "card onDeckIsCleared running..");
			cardAdapter.postponeVotes();
		}
	}

	/**
	 * Reloads the card list from the start, from the remote server and with refresh, whenever the
	 * no-data alarm's action arrives; it holds the activity and is registered only while that is
	 * resumed.
	 */
	public static class MyReceiver extends BroadcastReceiver {
		final NewMainActivity activity;

		public MyReceiver(NewMainActivity myActivity) {
			super();
			this.activity = myActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logError("AlarmReceiver onReceive");
			String action = intent.getAction();
			if (action.equals("cn.obvivik.duang.view.newmainactivity.myreceiver")) {
				Logger.logError("AlarmReceiver onReceive action reload");
				activity.loadNewData("", true, true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntentNotify();
		initActivityId(savedInstanceState);
		TokenManager.init(this);
		checkLoginState();
	}

	@Override
	protected void onDestroy() {
		Logger.logError("NewMainActivity______onDestroy");
		AppContext.mainAlive = false;
		super.onDestroy();
		AppContext.recycleLogo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A press more than 700 ms after the last toasted one only shows the exit hint and is
		// consumed; within 700 ms all stacked activities and this one finish. Presses at 0 and 500
		// ms exit, presses at 0 and 900 ms show the hint twice; the first press always toasts
		// since lastBackPressTime starts at 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.logError("newMainActivity onKeyDown back");
			long currentTime = System.currentTimeMillis();
			long bTween = currentTime - lastBackPressTime;
			if (bTween > 700) {
				Toast.makeText(this, R.string.tip_exit, Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = currentTime;
				return true;
			}

			ActivityStack.getInstance().finishAll();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		AppContext.mainResumed = false;
		Logger.logError("NewMainActivity______onPause");
		unregisterReceiver(reloadReceiver);
		sensorManager.unregisterListener(shakeDetector);
		cancelAlarmForNoData();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AppContext.mainResumed = true;
		AppContext.mainAlive = true;
		setupReceiver();
		registerReceiver(reloadReceiver, receiverFilter);
		// A shake reaches onShake only while this screen is in front.
		sensorManager.registerListener(shakeDetector,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		super.onResume();
		AppContext.noDataShown = emptyView.isShown();
		if (PrefsHelper.getBooleanWithDefault(this,
				"is_auto_refresh", false) && AppContext.noDataShown) {
			AppContext.noDataShown = false;
			loadNewData("", true, true);
		} else {
			PrefsHelper.putBoolean(this, "is_auto_refresh",
					true);
		}
		Logger.logError("NewMainActivity______onResume");
		if (AppContext.pendingRefresh) {
			AppContext.mainHandler.sendMessage(AppContext.mainHandler.obtainMessage(1999));
			AppContext.pendingRefresh = false;
		}
		if (AppContext.unreadCount > 0) {
			updateCountView(1);
		} else {
			updateCountView(0);
		}
	}
}
