/*
 * Shows one topic with its replies in a pull-to-refresh list laid over a map of the topic's
 * locations, and lets the user reply, like replies and open a per-reply menu. onCreate wires the
 * views, starts the map view, reads the intent, and then requests the topic header and the topic's
 * map locations, passing callback objects built with this activity. The screen switches between a
 * list mode and a map mode, tracked by inMapMode. Vertical swipes of more than 60 pixels collapse
 * or expand the header's reply cards, tracked by headerState. The activity's lifecycle calls are
 * forwarded to the map view.
 */
package cn.obvivik.duang.view;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.TopicRepliesAdapter;
import cn.obvivik.duang.view.ui.CircleWaveView;
import cn.obvivik.duang.view.ui.PopupHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情页
 */
public class TopicDetailActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        AMap.CancelableCallback, AMap.OnMapLoadedListener {

    /**
     * Header text views, filled from post by bindHeaderData.
     */
    private TextView locationText, timeText, titleText, readCountText,
            spreadCountText, commentCountText;

    private TextView replyHintText, headerTitleText;

    TextView tipText;
    TopicRepliesAdapter adapter;
    ListView listView;
    PullToRefreshListView pullListView;
    ArrayList<TopicRepliesMode> replies;
    MyPostMode post;

    private ImageView menuButton, locateButton, arrowIcon;

    private RelativeLayout replyLayout;
    RelativeLayout headerTopLayout;
    RelativeLayout headerBottomLayout;
    private RelativeLayout topBar, bottomBar, shareLayout;

    FrameLayout listFooter;
    EditText replyEditText;
    LinearLayout replyBar, firstCardLayout, secondCardLayout;
    private LinearLayout backLayout;
    private ImageView shareIcon;

    private View headerView;
    /**
     * Holds only the most recent marker; each addLocationMarker call overwrites it.
     */
    private Marker marker;
    private LatLng currentLatLng;
    /**
     * Every point passed to addLocationMarker is appended here, and onMapLoaded fits the camera
     * around all of them.
     */
    ArrayList<LatLng> latLngList;
    ArrayList<Map<String, Double>> locationMaps;
    private CircleWaveView waveView;
    /**
     * inMapMode is set by switchToMapMode and cleared by switchToListMode; the back button reads
     * it. isMy comes from the intent extra "isMy".
     */
    private boolean inMapMode = false, isMy;
    private MapView mapView;
    private AMap map;
    private Animation replyBarShowAnim, replyBarHideAnim;
    private Animation listShowAnim, listHideAnim, layoutAnim;
    private Animation popupAnim;
    /**
     * Passed to StringUtils.zoomFor when a marker is centred; it starts at 0.
     */
    double currentZoom = 0;

    private String currentUserId;
    /**
     * An empty replyToId makes sendReply leave out the "replyTo" field.
     */
    String topicId, replyToId = "";

    /**
     * index comes from the intent extra "index" and is handed unchanged to PopupHelper.
     */
    int headerTopHeight = 0, headerBottomHeight = 0, replyBarHeight = 0,
            bodyHeight = 0, index;

    int maxLength = 300;
    /**
     * 0 means the header's bottom part has not been animated up, and 1 means it has;
     * dispatchTouchEvent flips it so each animation runs only once per direction.
     */
    private int headerState = 0;

    /**
     * Receives message 1 210 ms after switchToMapMode runs.
     */
    final Handler handler = new HideProgressHandler(this);

    /**
     * Records the point and adds a marker for it. When isContain is true, it also animates the
     * camera to a point north of the marker and uses the big, centre-anchored icon; otherwise it
     * uses the plain marker icon with its default anchor.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void addLocationMarker(double lat, double lon, boolean isContain) {
        LatLng cameraCenter;
        MarkerOptions options = new MarkerOptions();
        currentLatLng = new LatLng(lat, lon);
        latLngList.add(currentLatLng);
        options.position(currentLatLng);
        options.draggable(false);
        options.visible(true);
        if (isContain) {
            float zoom = StringUtils.zoomFor(currentZoom);
            // The offset grows as the zoom drops: if zoomFor returns 16, the centre is lat +
            // 0.006378 × 6 = lat + 0.038268; at zoom 22 there is no offset.
            cameraCenter = new LatLng(lat + 0.006378 * (22f - zoom), lon);

            CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
                    cameraCenter, zoom);
            // The animation lasts 11 ms and reports to this activity's onFinish and onCancel, both
            // of which are empty.
            map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition), 11,
                    this);
            options.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.marker_big));
            // Places the centre of the image on the point instead of the library's default anchor.
            options.anchor(0.5f, 0.5f);
            marker = map.addMarker(options);
        } else {
            options.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.marker));
            marker = map.addMarker(options);
        }

    }

    /**
     * The map view must get onCreate with the saved bundle before getMap is called, so onCreate
     * calls this before initTopicData.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Hides the keyboard, then shows a full-screen menu for one reply. The delete entry is shown
     * when either the clicked reply is the user's (the isMy argument) or the topic is the user's
     * (the isMy field). The click listeners receive the raw list position, header rows included.
     */
    private void showPopupMenu(View view, int position, boolean isMy) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_topic_item_menu, null);
        menuView.findViewById(R.id.UmapMenu_layout).setVisibility(View.GONE);
        LinearLayout topicLayout = (LinearLayout) menuView
                .findViewById(R.id.topicMenu_layout);

        ((TextView) menuView.findViewById(R.id.topic_reply_title)).setText(getString(R.string.topic_item_menu_popup));
        if (isMy || this.isMy) {
            ((TextView) menuView.findViewById(R.id.topic_delete_reply_title)).setText(getString(R.string.topic_menu_delete_reply));
        } else {
            menuView.findViewById(R.id.topic_delete_reply_layout).setVisibility(View.GONE);
        }

        PopupWindow popupWindow = new PopupWindow(menuView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // A background drawable is what lets a PopupWindow react to outside touches and the back
        // key on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.menuAnimation);
        // Anchored to the parent of the clicked row, pinned to the bottom centre.
        popupWindow.showAtLocation(((View) view.getParent()),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        topicLayout.setVisibility(View.VISIBLE);
        // Plays layoutAnim on each child of the topic menu as it appears.
        LayoutAnimationController controller = new LayoutAnimationController(
                layoutAnim);
        topicLayout.setLayoutAnimation(controller);
        popupWindow.setOnDismissListener(new TopicDetailDismissListener(this));
        menuView.findViewById(R.id.topic_reply_layout).setOnClickListener(
                new ReplySomebodyClickListener(this,popupWindow, position));
        menuView.findViewById(R.id.topic_delete_reply_layout)
                .setOnClickListener(new DeleteReplyClickListener(this,popupWindow, position));
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(new PopupCancelClickListener(this,popupWindow));

    }

    /**
     * Fills the id into the replies URL; the response goes to TopicRepliesCallback.
     */
    final void loadReplies(String id) {
        String url = String.format(ApiUrls.topicRepliesUrl, id);
        HttpClient.get(this, url, new TopicRepliesCallback(this));
    }

    /**
     * Fills the id into the topic URL; the response goes to TopicHeadCallback.
     */
    final void loadTopicHeader(String id) {
        String url = String.format(ApiUrls.getTopicUrl, id);
        HttpClient.get(this, url, new TopicHeadCallback(this));
    }

    /**
     * Builds a body of {"content": text}, plus "replyTo" only when replyToId is set. A
     * JSONException is only printed, and the request is still posted. The URL uses post._id rather
     * than topicId.
     */
    private void sendReply(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            if (!StringUtils.isEmpty(replyToId))
                json.put("replyTo", replyToId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(this, String.format(ApiUrls.replyTopicUrl, post._id),
                json, new TopicDetailReplyCallback(this));
    }

    /**
     * Uses getJson rather than get; the locations go to TopicDetailLocationCallback.
     */
    private void loadTopicMap(String id) {
        String url = String.format(ApiUrls.topicMapUrl, id);
        HttpClient.getJson(this, url, new TopicDetailLocationCallback(this));
    }

    /**
     * Creates empty replies and post objects before any request, so later code always has objects
     * to read. The global layout listener measures the body once it is laid out.
     */
    private void initViews() {
        RelativeLayout bodyLayout = (RelativeLayout) findViewById(R.id.topic_detail_layout);
        ViewTreeObserver vto = bodyLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TopicDetailLayoutListener(
                this, bodyLayout));

        backLayout = (LinearLayout) findViewById(R.id.back_image);
        backLayout.setOnClickListener(this);
        headerTitleText = (TextView) findViewById(R.id.ActivityTitle);
        headerTitleText.setText(getResources().getString(
                R.string.feed_detail_title));
        topBar = (RelativeLayout) findViewById(R.id.topic_detail_header);
        shareLayout = (RelativeLayout) findViewById(R.id.right_layout);
        shareIcon = (ImageView) findViewById(R.id.share_image);
        replies = new ArrayList<TopicRepliesMode>();
        post = new MyPostMode();

    }

    /**
     * Reads the topic id and flags from the intent, shows the menu and share buttons only to the
     * topic's owner, and requests the header. It then builds the reply list and configures the
     * map, and finally requests the map locations.
     */
    private void initTopicData() {
        topicId = this.getIntent().getStringExtra("topic");
        // When the screen was opened with a positive "notifyID", that notification is cancelled.
        if (this.getIntent() != null && this.getIntent().getIntExtra("notifyID", 0) > 0) {
            NotificationManager mNotificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(this.getIntent().getIntExtra("notifyID", 0));
        }
        isMy = this.getIntent().getBooleanExtra("isMy", false);
        index = this.getIntent().getIntExtra("index", 0);
        menuButton = (ImageView) findViewById(R.id.right_image);
        bottomBar = (RelativeLayout) findViewById(R.id.detail_map_bottom_bar);
        menuButton.setImageResource(R.drawable.header_toolbar_more);
        if (isMy) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(this);
            shareIcon.setVisibility(View.VISIBLE);
            shareLayout.setOnClickListener(this);
        }

        loadTopicHeader(topicId);

        tipText = (TextView) findViewById(R.id.tip_text);
        pullListView = (PullToRefreshListView) findViewById(R.id.reply_list);
        replyLayout = (RelativeLayout) findViewById(R.id.reply_sender_btn);
        replyBar = (LinearLayout) findViewById(R.id.map_bottom_bar);
        // Measures the reply bar once it has been laid out.
        replyBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new TopicHeaderLayoutListener(this));
        replyEditText = (EditText) findViewById(R.id.reply_edittext);
        replyLayout.setOnClickListener(this);
        listView = pullListView.getRefreshableView();
        listView.setOnScrollListener(new TopicScrollLogListener(this));
        View headerView = createHeaderView();
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        listFooter = (FrameLayout) findViewById(R.id.list_footer);
        listFooter.setVisibility(View.VISIBLE);
        // Only pulling at the bottom of the list triggers a refresh, which is used to load older
        // replies.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pullListView
                .setOnLastItemVisibleListener(new TopicRefreshStartCallback(this));
        pullListView.setOnRefreshListener(new TopicPullRefreshListener(this));
        replyEditText.addTextChangedListener(new ReplyTextColorWatcher(this));
        // Map setup runs only while map is null, so its listeners are registered once.
        if (map == null) {
            map = mapView.getMap();
            map.setMyLocationEnabled(false);
            map.setMyLocationRotateAngle(180);
            UiSettings settings = map.getUiSettings();
            settings.setAllGesturesEnabled(true);
            settings.setMyLocationButtonEnabled(false);
            settings.setZoomControlsEnabled(false);
            map.setMyLocationEnabled(true);
            map.setOnMapClickListener(new TopicDetailMapClickListener(this));
        }
        loadTopicMap(topicId);
    }


    /**
     * Pages by the createdAt of the last reply held. If the formatted time is empty, it requests
     * the first page again. replies must not be empty, otherwise get(-1) throws
     * IndexOutOfBoundsException.
     */
    final void loadMoreReplies() {
        String url = String.format(ApiUrls.topicRepliesUrl, post._id);
        String queryLastTime = replies.get(replies.size() - 1).createdAt;
        queryLastTime = StringUtils.formatLastTime(queryLastTime);
        if (!StringUtils.isEmpty(queryLastTime)) {
            url = url + "?lastTime=" + queryLastTime;
        }
        HttpClient.get(this, url, new TopicDetailRepliesCallback(this));
    }

    /**
     * Inflates the list header and keeps its views. Layout listeners on the top and bottom parts
     * measure their sizes after layout. Touches and clicks on both cards and on the bottom part go
     * to this activity.
     */
    private View createHeaderView() {
        headerView = this.getLayoutInflater().inflate(
                R.layout.layout_detaillist_header, null);
        timeText = (TextView) headerView.findViewById(R.id.review_time);

        titleText = (TextView) headerView.findViewById(R.id.post_content);
        locationText = (TextView) headerView.findViewById(R.id.location_name);
        readCountText = (TextView) headerView.findViewById(R.id.topic_eye);
        spreadCountText = (TextView) headerView.findViewById(R.id.topic_like);
        commentCountText = (TextView) headerView
                .findViewById(R.id.topic_comment);
        locateButton = (ImageView) headerView.findViewById(R.id.topic_locate);
        arrowIcon = (ImageView) headerView.findViewById(R.id.card_replies_icon);
        replyHintText = (TextView) headerView.findViewById(R.id.reply_hint);
        headerTopLayout = (RelativeLayout) headerView
                .findViewById(R.id.header_top);
        // Measures the top part of the header once it is laid out.
        ViewTreeObserver vto = headerTopLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TopicDetailHeaderLayoutListener(
                this));
        headerBottomLayout = (RelativeLayout) headerView
                .findViewById(R.id.detail_list_header_bottom);
        firstCardLayout = (LinearLayout) headerView.findViewById(R.id.first_card_layout);
        secondCardLayout = (LinearLayout) headerView.findViewById(R.id.second_card_layout);
        vto = headerBottomLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TopicDetailSizeLayoutListener(this));
        firstCardLayout.setOnTouchListener(this);
        secondCardLayout.setOnTouchListener(this);
        headerBottomLayout.setOnTouchListener(this);
        headerBottomLayout.setOnClickListener(this);
        firstCardLayout.setOnClickListener(this);
        secondCardLayout.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        return headerView;


    }


    /**
     * Counts are turned into strings by appending "". With at least one reply, the arrow shows
     * pointing up with the reply hint; with none, the arrow is hidden and the plain hint uses the
     * hint colour.
     */
    final void bindHeaderData() {
        locationText.setText(post.locName);
        timeText.setText(StringUtils.formatTime(post.createdAt));
        titleText.setText(post.title);
        readCountText.setText(post.readCount + "");
        spreadCountText.setText(post.spreadTimes + "");
        commentCountText.setText(post.commentCount + "");
        if (replies.size() > 0) {
            arrowIcon.setVisibility(View.VISIBLE);
            arrowIcon
                    .setImageDrawable(getResources().getDrawable(
                            R.drawable.arrow_up));
            replyHintText.setText(getString(R.string.detail_header_reply_hint));
            replyHintText.setTextColor(getResources().getColor(R.color.topic_text_color_half));
        } else {
            arrowIcon.setVisibility(View.GONE);
            arrowIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.arrow_down));
            replyHintText.setText(getString(R.string.detail_header_hint));
            replyHintText.setTextColor(getResources()
                    .getColor(R.color.text_hint));
        }
    }


    /**
     * 切换到地图模式
     */
    private void switchToMapMode() {

        replyBar.startAnimation(replyBarHideAnim);
        replyBar.setVisibility(View.GONE);
        listView.startAnimation(listHideAnim);
        listView.setVisibility(View.GONE);
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 210);
        bottomBar.setVisibility(View.VISIBLE);
        inMapMode = true;
        headerTitleText.setText(getString(R.string.feed_title_map));
        topBar.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);

    }

    /**
     * Reverses switchToMapMode, and also makes the header's bottom part and the list footer
     * visible again.
     */
    final void switchToListMode() {
        replyBar.startAnimation(replyBarShowAnim);
        replyBar.setVisibility(View.VISIBLE);
        listView.startAnimation(listShowAnim);
        listView.setVisibility(View.VISIBLE);
        headerBottomLayout.setVisibility(View.VISIBLE);
        listFooter.setVisibility(View.VISIBLE);
        headerTitleText.setText(getResources().getString(
                R.string.feed_detail_title));
        inMapMode = false;
        topBar.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);

    }

    /**
     * Runs last in onCreate, so these animations are null while the views are being set up.
     */
    private void loadAnimations() {
        replyBarHideAnim = AnimationUtils.loadAnimation(this,
                R.anim.fragment_close_exit);
        replyBarShowAnim = AnimationUtils.loadAnimation(this,
                R.anim.activity_open_enter);
        listHideAnim = AnimationUtils.loadAnimation(this,
                R.anim.activity_close_exit);
        listShowAnim = AnimationUtils.loadAnimation(this,
                R.anim.activity_open_enter_copy);
        layoutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_enter);
        popupAnim = AnimationUtils.loadAnimation(this, R.anim.popup_show);
    }


    /**
     * Completion callback for animateCamera in addLocationMarker; nothing to do.
     */
    @Override
    public void onFinish() {
    }

    /**
     * index is a position in replies, not a list position; it is passed on to ReplyStatusCallback
     * along with the PUT request.
     */
    public void likeReply(int index) {
        HttpClient.put(this, String.format(ApiUrls.topicReplyUrl, replies.get(index)._id),
                new ReplyStatusCallback(this, index));

    }

    /**
     * Y coordinates, in pixels, of the last touch-down and touch-up seen by dispatchTouchEvent.
     */
    private int downY, upY;


    /**
     * Sees every touch before the child views do, and compares where the touch went down with
     * where it went up. The event is always passed on, so scrolling and clicks still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = (int) event.getY();
                // Upward swipe: going down at y=500 and up at y=420 gives 80, which is more than
                // 60. Cards are hidden only when there are replies, and the second card only when
                // there are at least two.
                if (downY - upY > 60) {
                    if (replies.size() > 0) {
                        if (headerState == 0) {
                            headerBottomLayout.startAnimation(replyBarShowAnim);
                            headerState = 1;
                        }
                        firstCardLayout.setVisibility(View.GONE);
                        if (replies.size() > 1) {
                            secondCardLayout.setVisibility(View.GONE);
                        }
                        arrowIcon
                                .setImageDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.arrow_down));
                    }

                } else if (downY - upY < -60) {
                    // Downward swipe of more than 60 pixels, for example 400 to 480 gives -80; the
                    // reverse animation runs only if the upward one ran.
                    if (1 == headerState) {
                        headerBottomLayout.startAnimation(replyBarHideAnim);
                        headerState = 0;
                    }
                    secondCardLayout.setVisibility(View.VISIBLE);
                    // The first card is shown again whenever replies let the upward swipe hide it.
                    if (replies.size() > 0) {
                        firstCardLayout.setVisibility(View.VISIBLE);
                    }
                    arrowIcon
                            .setImageDrawable(getResources()
                                    .getDrawable(
                                            R.drawable.arrow_up));
                }
                break;
        }

        return super.dispatchTouchEvent(event);

    }


    /**
     * Acts only while a refresh is showing, and ends it 1700 ms later through a Handler on the
     * calling thread's looper.
     */
    void stopRefreshDelayed() {
        if (pullListView != null && pullListView.isRefreshing()) {
            new Handler().postDelayed(new TopicDetailRefreshTask(this), 1700);
        }
    }


    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reply_sender_btn) {
            String reply = replyEditText.getText().toString().trim();
            // Text that is blank after trimming is never sent.
            if (!StringUtils.isEmpty(reply)) {
                MobclickAgent.onEvent(TopicDetailActivity.this, "Topic_Reply");
                sendReply(reply);
            }

        } else if (id == R.id.right_image) {
            // Only the topic's owner gets the menu popup.
            if (isMy)
                PopupHelper.showAnimatedPopup(v, this, post._id, index, layoutAnim, popupAnim);

        } else if (id == R.id.back_image) {
            // In map mode, back returns to the list instead of closing the screen.
            if (inMapMode) {
                switchToListMode();
            } else {
                this.finish();
            }

        } else if (id == R.id.detail_list_header_bottom) {
            // Collapses the cards as an upward swipe would, without the animation, and scrolls the
            // list toward the end of the replies.
            if (replies.size() > 0) {
                firstCardLayout.setVisibility(View.GONE);
                if (replies.size() > 1) {
                    secondCardLayout.setVisibility(View.GONE);
                }
                arrowIcon.setImageDrawable(getResources().getDrawable(
                        R.drawable.arrow_down));
                listView.smoothScrollToPosition(replies.size() - 1);
            }
        } else if (id == R.id.right_layout) {
            // Only logs an analytics event.
            MobclickAgent.onEvent(this, "Topic_Wechat");
        }
    }


    /**
     * initViews must run before initTopicData, which uses shareIcon and shareLayout. initMap must
     * also come first, so that getMap works.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        initViews();
        initMap(savedInstanceState);
        waveView = new CircleWaveView(this);
        currentUserId = PrefsHelper.getString(this,"user_id");
        initTopicData();
        loadAnimations();
    }


    /**
     * Turns the list position into a reply index by subtracting the header count. For example,
     * with one header, position 3 is replies[2]. Positions before the replies belong to the header
     * and open map mode. Only replies with status 1 get a menu.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Logger.logError("listView_con.getHeaderViewsCount()=="
                + listView.getHeaderViewsCount() + "position==" + position);
        if (position - listView.getHeaderViewsCount() >= 0) {
            if (1 == replies.get(position - listView.getHeaderViewsCount()).status) {
                // The third argument compares the reply's author with the stored "user_id".
                showPopupMenu(view, position, replies.get(position - listView.getHeaderViewsCount()).user._id.equals(PrefsHelper.getString(this, "user_id")));
            }

        } else {
            switchToMapMode();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Moves the camera so that every recorded point fits, with 10 pixels of padding.
     */
    @Override
    public void onMapLoaded() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int pin = 0; pin < latLngList.size(); pin++) {
            boundsBuilder.include(latLngList.get(pin));
        }
        Logger.logError("onMapLoaded==zoom" + map.getMapType());
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(), 10));
    }


    // 结束一页面统计
    @Override
    protected void onPause() {
        super.onPause();
        // The map view needs its own pause call, in step with the activity's.
        mapView.onPause();
        MobclickAgent.onPageEnd("TopicDetailActivity");
        MobclickAgent.onPause(this);
    }

    // 开始一页面统计
    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs its own resume call, in step with the activity's.
        mapView.onResume();
        MobclickAgent.onPageStart("TopicDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view needs its own destroy call, in step with the activity's.
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle it later gets in initMap.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Returns Activity.onTouchEvent's result, which normally does not consume the event, so the
     * card click listeners still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
