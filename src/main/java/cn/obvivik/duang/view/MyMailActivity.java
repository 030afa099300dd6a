/*
 * Shows one received post on the "duang me" screen and lets the user spread it onward or cancel
 * it, sending the device's latitude and longitude with either choice. onCreate starts location
 * updates, wires the top bar and the post views, and then requests the post detail with a
 * PostDetailCallback that is given this activity. The post field is read by onClick,
 * sendSpreadRequest and bindPostInfo, so each of them needs a loaded post; onClick returns early
 * while post is null. A spread or cancel request goes out with a SpreadResultCallback that carries
 * the chosen direction. Location updates run until onDestroy releases the manager.
 */
package cn.obvivik.duang.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.PopupHelper;

import com.amap.api.location.LocationManagerProxy;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMailActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    private RelativeLayout detailLayout;
    private TextView commentCountView;

    MyPostMode post;

    FrameLayout headerLayout;

    ImageView moreButton;
    ImageView spreadButton;
    ImageView cancelButton;

    TextView nameView;
    TextView timeView;
    private TextView createdView;
    private TextView titleView;
    private TextView locationView;
    private TextView readCountView;
    private TextView spreadCountView;

    FrameLayout footerLayout;

    Animation spreadAnimation;
    private ImageView closeButton;

    /**
     * Until a location is stored here, both coordinates stay 0.0, so a spread or cancel sent
     * before any fix posts lat 0.0 and lon 0.0.
     */
    double longitude = 0.0;
    double latitude = 0.0;
    /**
     * bindPostInfo places this name in front of the post's place name, so it should be set before
     * that method runs.
     */
    public String districtName;

    private LocationManagerProxy locationManager;

    private boolean isFirstLoad = true;

    private boolean isSpreading = false;

    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Location updates start first so that coordinates have as much time as possible to arrive
        // before the user taps spread or cancel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymail);
        startLocating();
        initTopBar();
        initViews();
        // The request is sent last because the views that bindPostInfo writes to are looked up in
        // initViews and must already exist.
        loadPostDetail();
    }

    private void initViews() {
        spreadAnimation = AnimationUtils.loadAnimation(this, R.anim.show_spread);

        spreadButton = (ImageView) findViewById(R.id.next);
        cancelButton = (ImageView) findViewById(R.id.cancel);
        nameView = (TextView) findViewById(R.id.subject_from);
        timeView = (TextView) findViewById(R.id.sendtime);
        spreadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        createdView = (TextView) findViewById(R.id.textview_detail_location_info);
        titleView = (TextView) findViewById(R.id.topic_text_content);
        locationView = (TextView) findViewById(R.id.user_post_image_show_textview_location);
        readCountView = (TextView) findViewById(R.id.count_eye);
        spreadCountView = (TextView) findViewById(R.id.count_spread);
        commentCountView = (TextView) findViewById(R.id.count_comment);

        closeButton = (ImageView) findViewById(R.id.topic_detail_bottom_close_btn);
        closeButton.setOnClickListener(this);

        headerLayout = (FrameLayout) findViewById(R.id.duang_me_header_layout);
        footerLayout = (FrameLayout) findViewById(R.id.id_detial_bottom);

        detailLayout = (RelativeLayout) findViewById(R.id.linearLayout_location_info);
        detailLayout.setOnClickListener(this);
    }

    private void loadPostDetail() {

        // A notifyID of 0 is the default when the extra is missing, so only a positive id cancels
        // a notification here.
        if (getIntent() != null && getIntent().getIntExtra("notifyID", 0) > 0) {
            NotificationManager nm = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(getIntent().getIntExtra("notifyID", 0));
        }
        String url = ApiUrls.nextAcceptTopicUrl;
        // With no topic extra, the URL template is requested as it stands; otherwise the topic id
        // is formatted into it.
        if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("topic"))) {
            url = String.format(url, getIntent().getStringExtra("topic"));
        }
        HttpClient.get(this, url, new PostDetailCallback(this));
    }

    private void initTopBar() {

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.bar_leftmenu);
        backLayout.setOnClickListener(new MailBackClickListener(this));
        moreButton = (ImageView) findViewById(R.id.bar_share_img);
        moreButton.setImageResource(R.drawable.icon_popup);
        // The more button stays hidden, so its onClick branch fires only if something else makes
        // the button visible again.
        moreButton.setVisibility(View.GONE);

        moreButton.setOnClickListener(this);
        TextView barTitle = (TextView) findViewById(R.id.bar_title);
        barTitle.setText(getResources().getString(R.string.duang_me));

        // 取消通知
        NotificationManager nm = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationManager.cancelAll removes every notification this app is showing, not only
        // the one tied to this post.
        nm.cancelAll();
    }

    private void startLocating() {

        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.setGpsEnable(true);

        // Asks for updates at least 15 000 ms (15 * 1000) apart and after at least 100 units of
        // movement, delivered to a LocationCallback that holds this activity.
        locationManager.requestLocationData("lbs", 15 * 1000, 100,
                new LocationCallback(this));

    }

    /**
     * Sends to the spread URL when start is true and to the cancel URL when it is false, each
     * formatted with the post id. Both requests carry the last known coordinates as a JSON body
     * such as {"lat":0.0,"lon":0.0}.
     */
    public void sendSpreadRequest(Context context, boolean start) {
        JSONObject json = new JSONObject();
        String urlString;
        if (start) {
            urlString = String.format(ApiUrls.spreadTopicUrl, post._id);
        } else {
            urlString = String.format(ApiUrls.cancelTopicUrl, post._id);
        }
        try {
            // JSONObject.put with a double throws JSONException only for NaN or infinite values;
            // in that case the error is printed and the body is sent without the remaining keys.
            json.put("lat", latitude);
            json.put("lon", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(context, urlString, json, new SpreadResultCallback(this, start));
    }

    @Override
    public void onReq(BaseReq request) {
    }

    @Override
    public void onResp(BaseResp response) {
    }

    @Override
    public void onClick(View v) {
        // Every choice reads post, so none is taken before the post detail has arrived.
        if (post == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.next:
                // Locks the opposite button so that one post cannot be both spread and cancelled
                // while the request is pending.
                cancelButton.setClickable(false);
                cancelButton.setEnabled(false);
                MobclickAgent.onEvent(this, "MainBox_Spread");
                sendSpreadRequest(this, true);
                break;
            case R.id.cancel:
                spreadButton.setClickable(false);
                spreadButton.setEnabled(false);
                MobclickAgent.onEvent(this, "MainBox_Cancel");
                sendSpreadRequest(this, false);
                break;
            case R.id.linearLayout_location_info: {
                MobclickAgent.onEvent(this, "MainBox_Detail");
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("topic", post._id);
                startActivity(intent);
            }
            break;
            case R.id.bar_share_img:
                MobclickAgent.onEvent(this, "MainBox_More");
                // Passes both the post id and its author's id to the report popup, so post.user
                // must be present as well as post.
                PopupHelper.showReportPopup(v, this, post._id, post.user._id);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DuangMeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DuangMeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates that startLocating requested in onCreate.
        locationManager.destroy();
    }

    /**
     * Fills the detail views from post. The location reads "district·place", for example "A·B",
     * and the three counters become text through string concatenation.
     */
    public void bindPostInfo() {
        locationView.setText(districtName + "·" + post.locName);
        createdView.setText(StringUtils.formatTime(post.createdAt));
        titleView.setText(post.title);

        readCountView.setText(post.readCount + "");
        spreadCountView.setText(post.spreadTimes + "");
        commentCountView.setText(post.commentCount + "");
    }

}
