/*
 * Shows a ranked list of hot topics for a chosen period in a pull-to-refresh list that loads more
 * when pulled at the bottom. loadHotTopics builds the request from period and, for later pages,
 * the last item's time and spread count, then hands the response to RankTopicLoadCallback. A
 * drop-down popup lets the user pick the period. Tapping a topic opens its detail screen and sets
 * needRefresh, so onResume redraws the list or shows the empty layout.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.PeriodAdapter;
import cn.obvivik.duang.view.adapter.PostAdapter;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RankTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ArrayList<MyPostMode> topics;
    PullToRefreshListView pullToRefreshList;
    /**
     * Set when a topic is opened; onResume uses it once to redraw the list, then clears it.
     */
    private boolean needRefresh = false;
    /**
     * Sent as the period query parameter on every request; it starts at 1.
     */
    int period = 1;
    View periodBar;
    TextView periodText;
    PostAdapter topicAdapter;
    FrameLayout contentLayout, loadingLayout, emptyLayout;
    private ListView listView;

    /**
     * Shows the period list as a 170 px wide drop-down 30 px below view. The empty BitmapDrawable
     * background plus focusable and outside-touchable lets a tap outside dismiss it, and
     * RankTopicOrderItemListener gets the labels and the popup so it can close it after a pick.
     */
    void showPeriodPopup(View view) {
        final String[] data = getResources().getStringArray(R.array.start_array_type);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_status, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, 170, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView periodList = (ListView) popupView.findViewById(R.id.listview_status);
        periodList.setAdapter(new PeriodAdapter(this, data));
        periodList.setOnItemClickListener(new RankTopicOrderItemListener(this, data, popupWindow));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new RankTopicPopupDismissListener(RankTopicActivity.this, popupWindow));
        popupWindow.showAsDropDown(view, 0, 30);
        popupWindow.update();
    }

    private void initListView() {
        topics = new ArrayList<>();
        emptyLayout = (FrameLayout) findViewById(R.id.empty_layout);
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pulling at the bottom end triggers a refresh, which works as "load more".
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshList.setOnLastItemVisibleListener(new RankTopicRefreshListener(this));
        pullToRefreshList.setOnRefreshListener(new RankTopicLoadMoreListener(this));
        listView = pullToRefreshList.getRefreshableView();
        topicAdapter = new PostAdapter(this, topics, this);
        topicAdapter.setRankMode(true);
        topicAdapter.setShowDistance(false);
        topicAdapter.setEditable(false);
        listView.setAdapter(topicAdapter);
        listView.setOnItemClickListener(this);

        // periodBar is found in initTitleBar, so onCreate must call initTitleBar before
        // initListView.
        initPeriodBar();
        // Empty cursors request the first page.
        loadHotTopics("", "");
    }

    private void initTitleBar() {
        findViewById(R.id.post_title_bar).setVisibility(View.GONE);
        findViewById(R.id.rank_title_bar).setVisibility(View.VISIBLE);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.action_back);
        backButton.setOnClickListener(new RankTopicBackClickListener(this));
        findViewById(R.id.action_more).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.page_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.title_rank_topic_activity);
        periodBar = findViewById(R.id.status_layout);
        periodBar.setVisibility(View.VISIBLE);
        periodText = (TextView) findViewById(R.id.hot_order_text);
    }

    private void initPeriodBar() {
        periodBar.setOnClickListener(new RankTopicHotOrderClickListener(this));
    }

    /**
     * For period 1 and an empty lastTime the URL is topicsUrl + "?period=1". A non-empty lastTime
     * adds "&lastTime=<timestamp>&lastSpreadTimes=<value>", so lastSpreadTimes is sent only with
     * lastTime.
     */
    public void loadHotTopics(String lastTime, String lastSpreadTimes) {
        String url = ApiUrls.topicsUrl.concat("?period=").concat(String.valueOf(period));
        if (!TextUtils.isEmpty(lastTime)) {
            url = url.concat("&lastTime=").concat(StringUtils.toTimestamp(lastTime)).concat("&lastSpreadTimes=").concat(lastSpreadTimes);
        }
        Logger.logError("hot url: " + url);
        HttpClient.fetch(this, url, new RankTopicLoadCallback(this, lastTime, lastSpreadTimes));
    }

    /**
     * Does nothing unless a refresh is showing; otherwise RankTopicRefreshTask runs 1800 ms later
     * on the thread that called this, which must have a Looper.
     */
    void stopRefreshDelayed() {
        if (pullToRefreshList != null && pullToRefreshList.isRefreshing()) {
            new Handler().postDelayed(new RankTopicRefreshTask(this), 1800);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_duang);
        initTitleBar();
        initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows give a negative index and are ignored. With one header, position 3 maps to
        // topics index 2.
        if ((position - listView.getHeaderViewsCount()) >= 0) {
            Logger.logError("" + position);
            needRefresh = true;
            Intent intent = new Intent(RankTopicActivity.this, TopicDetailActivity_.class);
            // isMy is true when the author's id equals the stored user_id, with "" used when none
            // is stored.
            intent.putExtra("isMy", topics.get(position - listView.getHeaderViewsCount()).user._id.equals(PrefsHelper.getStringWithDefault(RankTopicActivity.this, "user_id", "")));
            intent.putExtra("topic", topics.get(position - listView.getHeaderViewsCount())._id);
            intent.putExtra("index", position - listView.getHeaderViewsCount());
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needRefresh) {
        }
        MobclickAgent.onPageEnd("MyDuangActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from a detail screen, a non-empty list is shown and redrawn; an empty
        // one shows emptyLayout.
        if (needRefresh) {
            if (topics.size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                topicAdapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            needRefresh = false;
        }
        MobclickAgent.onPageStart("MyDuangActivity");
        MobclickAgent.onResume(this);
    }
}
