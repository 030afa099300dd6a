/*
 * Shows one topic in detail. The topic, its replies and its route points are each fetched with
 * HttpClient and handled by a separate callback class, and those callbacks work on the fields
 * shared here (topic, replies, latLngs, the header views). The reply panel swaps the reply list
 * and bottom bar for an AMap view centred on the topic's marker, and the back button closes the
 * panel before it closes the screen. onCreate must build topic and replies, then create the
 * MapView, before initData starts the topic request and asks the MapView for its map. Sharing
 * renders a hidden layout into a Bitmap, which only works after initShareViews has looked up its
 * views.
 */
package cn.obvivik.duang.view;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.obvivik.duang.util.ScreenshotUtils;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.TopicSectionedAdapter;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTopicDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AMap.CancelableCallback, AMap.OnMapLoadedListener {


    /**
     * Message codes sent to handler: UPDATE_VIEW_POST_DELAYED goes out 210 ms after each
     * showReplyPanel, and LOAD_IMAGE goes out animDelay ms after the first one only.
     */
    private static final int UPDATE_VIEW_POST_DELAYED = 0x1;
    private static final int LOAD_IMAGE = 0x6;
    /**
     * Passed to StringUtils.zoomForDistance when addMoveMarker first moves the camera; it stays 0
     * unless something assigns it first.
     */
    double distance = 0;

    private TextView dateView, titleView, locationView, readCountView, praiseCountView, commentCountView,
            titleBarText;
    TextView tabOneView, tabTwoView, tabThreeView,
            headerTitleView;

    ImageView actionButton;
    private ImageView headerImage;
    private MapView mapView;
    AMap map;
    /**
     * replyPanelOpen decides whether the back button closes the reply panel or finishes the
     * activity; isMy and showKeyboard are read from the launching intent in initData.
     */
    private boolean replyPanelOpen = false, isMy, showKeyboard;
    private Animation fadeInAnim, fadeOutAnim, hideAnim, showAnim, popInAnim, popOutAnim;
    PinnedHeaderListView listView;
    LinearLayout contentLayout;
    private LinearLayout backButton, bottomLayout, mapLayout;
    private RelativeLayout titleBarRight;
    RelativeLayout shareBar, replyLayout;
    /**
     * Every point passed to the three-argument addMoveMarker is appended here, and onMapLoaded
     * fits the camera to all of them.
     */
    ArrayList<LatLng> latLngs;

    ArrayList<TopicRepliesMode> replies;
    private LatLng markerLatLng;
    private MarkerOptions markerOptions;
    Marker marker;
    RelativeLayout headerView;
    View listHeader;
    EditText replyEditText;
    FrameLayout overlayLayout, shareLayout;
    TextView shareTitleView, shareLocationView;
    DrawProgressView progressImageView;
    int scrollIndex, scrollOffset;
    TopicSectionedAdapter replyAdapter;
    MyPostMode topic;
    private String userId;
    /**
     * replyTo stays empty unless assigned; sendReply adds a replyTo field only when it is
     * non-empty.
     */
    String topicId, replyTo = "";
    /**
     * firstPhotoLoad makes bindTopicInfo start the photo download at most once. firstCameraMove is
     * cleared by the first showReplyPanel, which also stops addMoveMarker from moving the camera
     * after that.
     */
    private boolean firstPhotoLoad = true, firstCameraMove = true;
    /**
     * canReply is cleared when a reply is sent, so more taps on the confirm button post nothing
     * until it is set true again.
     */
    boolean shouldAnimate = true, firstLoad = true, isActive = true, canReply = true, mapReady = false, dataLoaded = false;
    View replyBar;
    ArrayList<Map<String, Double>> markerPoints;
    /**
     * savedListVisibility holds contentLayout's visibility from showReplyPanel so hideReplyPanel
     * can restore it; index is the topic's position in the list that opened this screen, passed on
     * to the owner's popup.
     */
    int animDelay = 80, savedListVisibility, index;
    double markerLat, markerLng, pendingLat, pendingLng;
    float mapZoom;
    /**
     * Receives the delayed messages posted from showReplyPanel; it is built with this activity.
     */
    final Handler handler = new TopicHandler(this);


    /**
     * Always records the point in latLngs for onMapLoaded's bounds, but only with fromLocate does
     * it draw an orange centred marker and store markerLat and markerLng for showReplyPanel.
     * Otherwise the options are built and never added to the map.
     */
    @TargetApi(18)
    void addMoveMarker(double lat, double lng, boolean fromLocate) {
        markerOptions = new MarkerOptions();
        markerLatLng = new LatLng(lat, lng);
        latLngs.add(markerLatLng);
        markerOptions.position(markerLatLng);
        markerOptions.draggable(false);
        markerOptions.visible(true);

        if (fromLocate) {
            if (firstCameraMove) {
                mapZoom = StringUtils.zoomForDistance(distance);
                // Zoom one level further out than the distance alone suggests.
                mapZoom = mapZoom - 1;
                // center the camera south of the marker, offset scaled by zoom
                CameraPosition position = CameraPosition.fromLatLngZoom(new LatLng(lat - 0.014678 * (22 - mapZoom), lng), mapZoom);
                // An 11 ms move with this as the callback; onFinish and onCancel do nothing.
                map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 11L, this);
            }
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_orange));
            markerOptions.anchor(0.5f, 0.5f);
            marker = map.addMarker(markerOptions);
            // These feed the first camera move in showReplyPanel.
            markerLat = lat;
            markerLng = lng;
        }
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);// 获取地图控件引用
        // The MapView must get onCreate before initData calls getMap, so onCreate calls initMap
        // first.
        mapView.onCreate(savedInstanceState);
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Unlike addMoveMarker(double, double, boolean), this point is never added to latLngs, so onMapLoaded does not fit the
     * camera to it. The map keeps no reference to the returned marker.
     */
    void addMoveMarker(Map<String, Double> point) {
        markerOptions = new MarkerOptions();
        // The map must hold both "lat" and "lon"; a missing key gives null, and unboxing it into
        // the LatLng constructor throws NullPointerException.
        markerLatLng = new LatLng(point.get("lat"), point.get("lon"));
        markerOptions.position(markerLatLng);
        markerOptions.draggable(false);
        markerOptions.visible(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_blue));
        map.addMarker(markerOptions);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle.
     * Edges count as outside because the comparisons are strict. A null or non-EditText view gives
     * false, so the keyboard is left alone.
     */
    private boolean isOutsideEditText(View v, MotionEvent e) {
        boolean isOutside = false;
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int x = location[0], y = location[1];
            int y2 = y + v.getHeight(), x2 = x + v.getWidth();
            if (!(e.getX() > x && e.getX() < x2 && e.getY() > y && e.getY() < y2)) {
                isOutside = true;
            }
        }
        return isOutside;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only. The event is always passed on to super, so the touch still
        // reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    final void loadReplies(String topicId) {
        // The topic id is formatted into the replies URL; RepliesCallback handles the response and
        // shows no loading dialog.
        HttpClient.get(this, String.format(ApiUrls.topicRepliesUrl, topicId), new RepliesCallback(NewTopicDetailActivity.this));
    }

    /**
     * Loads the topic itself and shows a loading dialog. loadReplies fetches only the replies and
     * shows no dialog.
     */
    final void loadTopicWithProgress(String topicId) {
        LoadingDialogManager.show(this, getResources().getString(R.string.message_loading));
        HttpClient.get(this, String.format(ApiUrls.getTopicUrl, topicId), new HeadDataCallback(NewTopicDetailActivity.this));
    }

    /**
     * Posts to the URL built from topic._id, so the topic must already be loaded. A JSONException
     * is only printed, and the post is still sent with whatever fields were added.
     */
    private void sendReply(final String reply) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", reply);
            if (!StringUtils.isEmpty(replyTo)) {
                json.put("replyTo", replyTo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(this, String.format(ApiUrls.replyTopicUrl,
                topic._id), json,
                new NewTopicReplyCallback(NewTopicDetailActivity.this));
    }

    final void loadTopicMap(String topicId) {
        HttpClient.get(this, String.format(ApiUrls.topicMapUrl, topicId), new RouteLoadCallback(NewTopicDetailActivity.this));
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputManager;
        switch (v.getId()) {
            case R.id.action_back:
                if (replyPanelOpen) {
                    hideReplyPanel();
                } else {
                    finish();
                }
                break;
            case R.id.action_more:
                // Readers who are not the host get the block popup. The owner, whether flagged by
                // the isMy extra or by a stored user_id equal to hostId, gets the popup that takes
                // index.
                if (!isMy && !PrefsHelper.getString(NewTopicDetailActivity.this, "user_id").equals(topic.hostId)) {
                    PopupHelper.showBlockPopup(v, this, topic._id, topic.hostId, popInAnim);
                } else {
                    PopupHelper.showAnimatedPopup(v, this, topic._id, index, popInAnim, popOutAnim);
                }
                break;
            case R.id.share_bar:
                MobclickAgent.onEvent(this, "Topic_Wechat");
                // Finds the share views now so that createShareBitmap, called later through
                // ShareCallback, has them set.
                initShareViews();
                PopupHelper.showSharePopup(v, popInAnim, new ShareCallback(NewTopicDetailActivity.this));
                break;
            case R.id.header_replies:
            case R.id.reply_bar:
                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides any open keyboard before the panel swaps views.
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                showReplyPanel();
                break;
            case R.id.reply_confirm:
                String reply = replyEditText.getText().toString().trim();
                // A blank or whitespace-only reply is ignored; canReply is cleared before the
                // request so a double tap posts once.
                if (!StringUtils.isEmpty(reply) && canReply) {
                    canReply = false;
                    MobclickAgent.onEvent(NewTopicDetailActivity.this, "Topic_Reply");
                    sendReply(reply);
                }
                break;
            case R.id.photo:
                // Opens the first photo; this relies on topic.photos having at least one entry.
                PopupHelper.showImageUrl(NewTopicDetailActivity.this, topic.photos.get(0), NewTopicDetailActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_topic_detail);
        // initBaseViews creates topic and replies before initData starts the topic request;
        // initMap comes before initData because initData calls mapView.getMap().
        initBaseViews();
        userId = PrefsHelper.getString(NewTopicDetailActivity.this, "user_id");
        initMap(savedInstanceState);
        initData();
        loadAnimations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed with the activity, following the MapView lifecycle rule.
        mapView.onDestroy();
    }

    private void initBaseViews() {
        RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.header);
        backButton = (LinearLayout) findViewById(R.id.action_back);
        backButton.setOnClickListener(NewTopicDetailActivity.this);
        titleBarText = (TextView) findViewById(R.id.page_title);
        titleBarText.setText(getResources().getString(R.string.title_topic_detail_activity));
        titleBarRight = (RelativeLayout) findViewById(R.id.right_action);
        shareBar = (RelativeLayout) findViewById(R.id.share_bar);
        headerImage = (ImageView) findViewById(R.id.header_image);
        headerImage.setVisibility(View.GONE);

        replies = new ArrayList<>();
        topic = new MyPostMode();
    }

    private void initData() {
        topicId = getIntent().getStringExtra("topic");
        // A positive notifyID extra means the screen was opened from a notification, and that
        // notification is cancelled; 0 or no extra leaves notifications alone.
        if (getIntent() != null && getIntent().getIntExtra("notifyID", 0) > 0) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(getIntent().getIntExtra("notifyID", 0));
        }
        isMy = getIntent().getBooleanExtra("isMy", false);
        showKeyboard = getIntent().getBooleanExtra("showKeyboard", false);
        index = getIntent().getIntExtra("index", 0);
        actionButton = (ImageView) findViewById(R.id.action_more);
        mapLayout = (LinearLayout) findViewById(R.id.map_layout);
        actionButton.setImageResource(R.drawable.ic_more);
        actionButton.setVisibility(View.VISIBLE);

        contentLayout = (LinearLayout) findViewById(R.id.title_layout);
        tabOneView = (TextView) findViewById(R.id.tab_one);
        tabTwoView = (TextView) findViewById(R.id.tab_two);
        tabThreeView = (TextView) findViewById(R.id.tab_three);

        listView = (PinnedHeaderListView) findViewById(R.id.reply_list);
        listView.setOnItemClickListener(new NewTopicSectionListener(this));
        listView.setOnScrollListener(new TopicDetailScrollListener(this));
        // The topic request starts here with a loading dialog, before the reply bar, edit text and
        // overlay below are looked up.
        loadTopicWithProgress(topicId);
        headerTitleView = (TextView) findViewById(R.id.header_title);

        replyBar = findViewById(R.id.reply_bar);
        replyLayout = (RelativeLayout) findViewById(R.id.reply_confirm);
        bottomLayout = (LinearLayout) findViewById(R.id.comment_layout);
        replyEditText = (EditText) findViewById(R.id.reply_edit_text);
        overlayLayout = (FrameLayout) findViewById(R.id.mask_layout);
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.setBackgroundColor(getResources().getColor(R.color.transparent_white_75));
        if (showKeyboard) {
            // After 900 ms, FocusInputTask runs on the Timer's background thread.
            new Timer().schedule(new FocusInputTask(this), 900);
        }
        replyEditText.setOnEditorActionListener(new EnterKeyListener(this));

        replyEditText.addTextChangedListener(new ColorTextWatcher(this));
        // The map is set up only once. Location is first disabled and later enabled, so the
        // my-location layer ends up on but with no button, and with no zoom controls.
        if (map == null) {
            map = mapView.getMap();
            map.setMyLocationEnabled(false);
            map.setMyLocationRotateAngle(180);
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setAllGesturesEnabled(true);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);

            map.setMyLocationEnabled(true);
            map.setOnMapClickListener(new MapClickListener(this));
        }
    }

    /**
     * Adds the shared item_header to the list and inflates the reader's cell. Only this variant
     * sets progressImageView and its click handler, which bindTopicInfo and the photo tap depend
     * on.
     */
    final void initHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        listHeader = inflater.inflate(R.layout.item_header, null);
        listHeader.findViewById(R.id.header_replies).setOnClickListener(NewTopicDetailActivity.this);
        listHeader.findViewById(R.id.header_replies).setVisibility(View.GONE);
        listView.addHeaderView(listHeader);
        headerView = (RelativeLayout) inflater.inflate(R.layout.cell_topic_detail,
                null);
        dateView = (TextView) headerView.findViewById(R.id.floor_date);
        titleView = (TextView) headerView.findViewById(R.id.floor_title);
        locationView = (TextView) headerView.findViewById(R.id.floor_location);
        readCountView = (TextView) headerView.findViewById(R.id.read_count);
        praiseCountView = (TextView) headerView.findViewById(R.id.praise_count);
        commentCountView = (TextView) headerView.findViewById(R.id.comment_count);
        progressImageView = (DrawProgressView) headerView.findViewById(R.id.photo);
        headerView.findViewById(R.id.praise).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.layout_no_photo).setVisibility(View.VISIBLE);
        progressImageView.setOnClickListener(NewTopicDetailActivity.this);
    }

    /**
     * Same list header as initHeaderView but inflates the owner's cell and hides its show-on-map
     * control; progressImageView is not set here.
     */
    final void initMyHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        listHeader = inflater.inflate(R.layout.item_header, null);
        listHeader.findViewById(R.id.header_replies).setOnClickListener(NewTopicDetailActivity.this);
        listHeader.findViewById(R.id.header_replies).setVisibility(View.GONE);
        listView.addHeaderView(listHeader);
        headerView = (RelativeLayout) inflater.inflate(R.layout.cell_my_post,
                null);
        dateView = (TextView) headerView.findViewById(R.id.floor_date);
        titleView = (TextView) headerView.findViewById(R.id.floor_title);
        locationView = (TextView) headerView.findViewById(R.id.floor_location);
        readCountView = (TextView) headerView.findViewById(R.id.read_count);
        praiseCountView = (TextView) headerView.findViewById(R.id.praise_count);
        commentCountView = (TextView) headerView.findViewById(R.id.comment_count);
        headerView.findViewById(R.id.show_on_map).setVisibility(View.GONE);
        headerView.findViewById(R.id.praise).setVisibility(View.VISIBLE);
    }

    /**
     * Pages by the createdAt of the last loaded reply, so replies must hold at least one entry. If
     * that converts to an empty timestamp, the plain first-page URL is requested again instead of
     * "…?lastTime=<timestamp>".
     */
    final void loadMoreReplies() {
        String url = String.format(ApiUrls.topicRepliesUrl, topic._id);
        String lastTime = StringUtils.toTimestamp(replies.get(replies.size() - 1).createdAt);
        if (!StringUtils.isEmpty(lastTime)) {
            url = url + "?lastTime=" + lastTime;
        }
        HttpClient.get(this, url, new TopicRepliesLoadCallback(this));
    }

    final void bindTopicInfo() {
        locationView.setText(topic.locName);
        dateView.setText(StringUtils.formatDate(topic.createdAt));
        // An empty title shows the message_empty_topic_title string instead.
        titleView.setText(StringUtils.isEmpty(topic.title) ? getResources().getString(R.string.message_empty_topic_title) : topic.title);
        readCountView.setText(topic.readCount + " 浏览");
        praiseCountView.setText(topic.spreadTimes + " 赞");
        commentCountView.setText(topic.commentCount + " 评论");
        // The thumbnail is requested once, at screen width. The progress view starts at 22 and
        // hides the image until ImageLoadListener and ImageProgressListener take over.
        if (topic.photos.size() > 0 && firstPhotoLoad) {
            progressImageView.setProgress(22);
            progressImageView.getImageView().setVisibility(View.INVISIBLE);
            firstPhotoLoad = false;
            ImageLoader.getInstance().displayImage(String.format(ApiUrls.imageThumbnailUrl,
                            topic.photos.get(0),
                            AppContext.screenWidth),
                    progressImageView.getImageView(),
                    AppContext.displayImageOptions, new ImageLoadListener(this), new ImageProgressListener(this));
        }
    }

    private void showReplyPanel() {
        // The slide-out animation starts before the views are set GONE.
        bottomLayout.startAnimation(hideAnim);
        bottomLayout.setVisibility(View.GONE);
        listView.startAnimation(hideAnim);
        // Saved so hideReplyPanel can restore it.
        savedListVisibility = contentLayout.getVisibility();
        contentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        Message message = handler.obtainMessage(UPDATE_VIEW_POST_DELAYED);
        // UPDATE_VIEW_POST_DELAYED follows 210 ms later for the handler.
        handler.sendMessageDelayed(message, 210);
        mapLayout.setVisibility(View.VISIBLE);
        replyPanelOpen = true;
        titleBarText.setText(getString(R.string.title_reply));
        titleBarRight.setVisibility(View.GONE);
        shareBar.setVisibility(View.GONE);
        // The first opening animates over 600 ms to the marker itself, with no south offset, at
        // the zoom chosen in addMoveMarker. Until addMoveMarker has run with fromLocate, markerLat,
        // markerLng and mapZoom keep their default 0.
        if (firstCameraMove) {
            CameraPosition position = CameraPosition.fromLatLngZoom(new LatLng(markerLat, markerLng), mapZoom);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 600L, this);
            // Also stops later calls to addMoveMarker from moving the camera.
            firstCameraMove = false;
            // LOAD_IMAGE goes out 80 ms later by default, only on this first opening.
            handler.sendMessageDelayed(handler.obtainMessage(LOAD_IMAGE), animDelay);
        }
    }

    /**
     * Reverses showReplyPanel: the list and bottom bar slide back in, contentLayout returns to its
     * saved visibility, and the title, right action, share bar and overlay return while the map is
     * hidden.
     */
    final void hideReplyPanel() {
        bottomLayout.startAnimation(showAnim);
        bottomLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(savedListVisibility);
        listView.startAnimation(showAnim);
        listView.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.VISIBLE);
        titleBarText.setText(getResources().getString(R.string.title_topic_detail_activity));
        replyPanelOpen = false;
        titleBarRight.setVisibility(View.VISIBLE);
        shareBar.setVisibility(View.VISIBLE);

        mapLayout.setVisibility(View.GONE);
    }

    private void loadAnimations() {
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        showAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        popInAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        popOutAnim = AnimationUtils.loadAnimation(this, R.anim.pop_out);
    }

    /**
     * Required by AMap.CancelableCallback for the animateCamera calls; nothing happens when an
     * animation is cancelled or ends.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("TopicDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onPageStart("TopicDetailActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes the touch to the activity's own onTouchEvent.
        return super.onTouchEvent(event);
    }

    /**
     * 分享的控件联系
     */
    private void initShareViews() {
        // Both branches look up the same title and location views; only which of the image and
        // no-image layouts is visible depends on whether the topic has photos.
        shareLayout = (FrameLayout) findViewById(R.id.share_layout);
        if (topic.photos.size() > 0) {
            findViewById(R.id.no_image_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.image_share_layout).setVisibility(View.VISIBLE);
            shareTitleView = (TextView) findViewById(R.id.topic_title);
            shareLocationView = (TextView) findViewById(R.id.topic_location);
        } else {
            findViewById(R.id.image_share_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.no_image_layout).setVisibility(View.VISIBLE);
            shareTitleView = (TextView) findViewById(R.id.topic_title);
            shareLocationView = (TextView) findViewById(R.id.topic_location);
        }
    }

    /**
     * 生成分享Bitmap
     */
    final Bitmap createShareBitmap() {
        shareTitleView.setText(topic.title);
        shareLocationView.setText(topic.locName);
        shareLayout.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtils.capture(findViewById(R.id.share_view));
        shareLayout.setVisibility(View.INVISIBLE);
        return bitmap;
    }

    @Override
    public void onMapLoaded() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Covers only the points added by the three-argument addMoveMarker, whether or not
        // fromLocate was set.
        for (int i = 0; i < latLngs.size(); i++) {
            boundsBuilder.include(latLngs.get(i));
        }
        Logger.logError("onMapLoaded==zoom"+ map.getMapType());
        // Moves the camera without animation so every point in latLngs fits inside the view, with
        // 10 px padding.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10));
    }
}
