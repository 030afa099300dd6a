/*
 * Lists posts near a coordinate that arrives as the "longitude" and "latitude" string extras,
 * titled with the "locationTitle" extra when there is one. Pages are fetched from the
 * nearby-topics URL with lon, lat and an optional lastTime, and each response goes to a callback
 * that holds this activity and that lastTime. Touch dispatch turns the swipe-back gesture off
 * during long vertical drags so that list scrolling and swipe-back do not fight. After a post is
 * opened, the posts list is parked in AppContext.cachedPosts across pause and resume, and
 * onDestroy clears it.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase.Mode;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.PostAdapter;
import cn.obvivik.duang.view.ui.swipebakclayout.SwipeBackLayout;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyNearbySpreadActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ArrayList<MyPostMode> posts;
    PostAdapter adapter;
    FrameLayout emptyLayout;
    PullToRefreshListView refreshList;
    private ListView listView;

    /**
     * Set when a post is opened, so that onPause caches the list and onResume restores it only for
     * that round trip.
     */
    private boolean clickedItem = false;

    /**
     * Kept as strings and appended to the query exactly as received.
     */
    String latitude;
    String longitude;

    SwipeBackLayout swipeBackLayout;

    float downX = 0;
    float downY = 0;
    float moveX = 0;
    float moveY = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_muti);

        String locationTitle = null;

        Intent intent = getIntent();
        if (intent != null) {
            longitude = intent.getStringExtra("longitude");
            latitude = intent.getStringExtra("latitude");
            locationTitle = intent.getStringExtra("locationTitle");
        }

        initTitleBar(locationTitle);
        initViews();
    }

    private void initTitleBar(String locationTitle) {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.bar_leftmenu);
        backLayout.setOnClickListener(new MyNearbySpreadCloseListener(this));
        View shareButton = findViewById(R.id.bar_share_img);
        shareButton.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(locationTitle)) {
            TextView bar_title = (TextView) findViewById(R.id.bar_title);
            // Appends a "nearby" suffix to the place name. Without a place name, the default
            // string resource is used.
            bar_title.setText(locationTitle.concat("附近"));
        } else {
            TextView bar_title = (TextView) findViewById(R.id.bar_title);
            bar_title.setText(R.string.nearby_default_title);
        }
    }

    private void initViews() {
        posts = new ArrayList<MyPostMode>();

        emptyLayout = (FrameLayout) findViewById(R.id.load_layout);

        refreshList = (PullToRefreshListView) findViewById(R.id.pulllist);
        refreshList.setMode(Mode.PULL_FROM_END);
        refreshList.setOnLastItemVisibleListener(new MyNearbySpreadEmptyListener(this));
        refreshList.setOnRefreshListener(new MyNearbySpreadLoadMoreListener(this));

        listView = refreshList.getRefreshableView();

        adapter = new PostAdapter(this, posts, this);
        adapter.setMine(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // An empty lastTime requests the first page.
        loadNearbyPosts("", longitude, latitude);
    }

    public void loadNearbyPosts(String lastTime, String longitude, String latitude) {
        StringBuffer buffer = new StringBuffer();
        // For example, lon "1.5" and lat "2.5" give nearTopicsUrl?lon=1.5&lat=2.5. The coordinates
        // are not encoded, and only lastTime is.
        buffer.append(ApiUrls.nearTopicsUrl).append("?lon=").append(longitude).append("&lat=").append(latitude);

        if (!TextUtils.isEmpty(lastTime)) {
            buffer.append("&lastTime=").append(StringUtils.encodeUrl(lastTime));
        }
        Logger.logError("my nearby url: " + buffer.toString());
        HttpClient.get(this, buffer.toString(), new MyNearbySpreadResponseCallback(this, lastTime));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 纵向滑动超过 150 像素时暂时关闭侧滑返回
        if (event != null) {

            // The down point is the reference for each later move in the same gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveY = event.getY();
                moveX = event.getX();

                // For example, a press at y=300 followed by a move to y=480 gives 180 > 150, so
                // swipe-back is switched off. A move back within 150 px of the press switches it
                // on again.
                if (Math.abs(moveY - downY) > 150) {
                    swipeBackLayout = getSwipeBackLayout();
                    swipeBackLayout.setEnableGesture(false);
                } else {
                    swipeBackLayout = getSwipeBackLayout();
                    swipeBackLayout.setEnableGesture(true);
                }
            }

            // Lifting the finger always switches swipe-back back on, so it is not left off after a
            // long scroll.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                swipeBackLayout = getSwipeBackLayout();
                swipeBackLayout.setEnableGesture(true);
            }
        }
        // The event is always passed on, so the list still receives every touch whatever the
        // gesture state is.
        return super.dispatchTouchEvent(event);
    }

    void finishRefreshing() {
        if (refreshList != null && refreshList.isRefreshing()) {
            // Stops the refresh indicator 1800 ms later, and only while a refresh is showing.
            new Handler().postDelayed(new MyNearbySpreadRefreshDoneTask(this), 1800);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared cache so that the list does not outlive this screen.
        AppContext.cachedPosts = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns the list position into a posts index, and taps on
        // headers give a negative value and are ignored. The same index is passed on as "index".
        if (position - listView.getHeaderViewsCount() >= 0) {
            Logger.logError("" + position);
            clickedItem = true;
            Intent intent = new Intent(this, TopicDetailActivity_.class);

            intent.putExtra("isMy", false);
            intent.putExtra("topic", posts.get(position - listView.getHeaderViewsCount())._id);
            intent.putExtra("index", position - listView.getHeaderViewsCount());

            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {

        super.onPause();

        // The list is shared only when a post was opened from here, so it can be handed back in
        // onResume.
        if (clickedItem) {
            AppContext.cachedPosts = posts;
        }

        MobclickAgent.onPageEnd("MyNearbyActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (clickedItem) {
            // Replaces posts with whatever list is now in AppContext.cachedPosts. The load layout
            // is shown when that list has entries and hidden when it is null or empty, and the
            // flag is then reset.
            posts = AppContext.cachedPosts;
            if (posts != null && posts.size() > 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            clickedItem = false;
        }
        MobclickAgent.onPageStart("MyNearbyActivity");
        MobclickAgent.onResume(this);
    }
}
