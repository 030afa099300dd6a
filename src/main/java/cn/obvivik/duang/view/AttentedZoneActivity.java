/*
 * Shows followed topics in a pull-to-refresh list that loads more from its end. onCreate clears
 * AppContext.hasNewZonePosts, sets up the header and then builds the list, which requests the
 * first page with an empty lastTime. AttentedZonePostsCallback is handed this activity and the
 * lastTime and handles each response. Tapping a row opens topic detail and sets a flag, so the
 * next onResume redraws the rows or shows the empty view.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.PostAdapter;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AttentedZoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter is built over this same list, so changes to it show up after
     * notifyDataSetChanged, and onItemClick indexes into it.
     */
    ArrayList<MyPostMode> posts;
    PostAdapter adapter;
    private ListView listView;
    PullToRefreshListView pullToRefreshList;
    FrameLayout loadingView;
    FrameLayout emptyView;
    FrameLayout listContainer;
    /**
     * Set when a row opens topic detail; onResume acts on it once and then clears it.
     */
    private boolean returnedFromTopic = false;

    private void initList() {
        posts = new ArrayList<MyPostMode>();
        emptyView = (FrameLayout) findViewById(R.id.emptyView);
        listContainer = (FrameLayout) findViewById(R.id.listContainer);
        loadingView = (FrameLayout) findViewById(R.id.loadingView);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshList);
        // Pulling is allowed only from the list end, and both the last-item-visible and refresh
        // listeners receive this activity.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshList.setOnLastItemVisibleListener(new AttentedZoneEmptyListener(this));

        pullToRefreshList.setOnRefreshListener(new ListLoadMoreListener(this));
        listView = pullToRefreshList.getRefreshableView();
        adapter = new PostAdapter(this, posts, AttentedZoneActivity.this);
        // This screen hides the delete, edit and user-info controls on every row.
        adapter.setShowDelete(false);
        adapter.setShowEdit(false);
        adapter.setShowUserInfo(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //加载问题
        loadPosts("");
    }

    private void initHeader() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.header_leftLL);
        backLayout.setOnClickListener(new AttentedZoneBackClickListener(this));

        View headerRightLayout = findViewById(R.id.header_rightLL);
        headerRightLayout.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.data_following);
    }

    public void loadPosts(String lastTime) {
        //查询关注话题
        String url = ApiUrls.followingTopicsUrl;
        // An empty lastTime requests the bare URL for the first page. Otherwise the value goes
        // through StringUtils.encode and is appended as the lastTime query parameter.
        if (!StringUtils.isEmpty(lastTime)) {
            url = url.concat("?lastTime=").concat(StringUtils.encode(lastTime));
        }
        Logger.logError("zone url: " + url);
        HttpClient.get(this, url,
                new AttentedZonePostsCallback(this, lastTime));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_attend_zone);

        // Opening this screen clears the app-wide flag for new followed posts.
        AppContext.hasNewZonePosts = false;

        initHeader();

        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions count header rows, so subtracting getHeaderViewsCount gives the index into
        // posts: with one header, position 3 is posts[2]. A tap on a header gives a negative index
        // and is ignored.
        if (position - listView.getHeaderViewsCount() >= 0) {
            Logger.logError(position + "");
            returnedFromTopic = true;
            Intent intent = new Intent(this, TopicDetailActivity_.class);
            // isMy compares the post author's _id with the saved user_id, which defaults to an
            // empty string when none is stored.
            intent.putExtra("isMy", posts.get(position - listView.getHeaderViewsCount()).user._id.equals(PrefsHelper.getStringWithDefault(this, "user_id", "")));
            intent.putExtra("topic", posts.get(position - listView.getHeaderViewsCount())._id);
            intent.putExtra("index", position - listView.getHeaderViewsCount());
            startActivity(intent);

        }
    }

    void stopRefreshDelayed() {
        // Does nothing unless a refresh is showing.
        if (pullToRefreshList != null && pullToRefreshList.isRefreshing()) {
            // The no-argument Handler binds to the calling thread's looper, so this must be called
            // on a looper thread such as the UI thread. AttentedZoneStopRefreshTask runs 1800 ms
            // later.
            new Handler().postDelayed(new AttentedZoneStopRefreshTask(this), 1800);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (returnedFromTopic) ;
        MobclickAgent.onPageEnd("MyDuangActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from topic detail, a non-empty list is shown and redrawn from posts, and
        // an empty one shows the empty view.
        if (returnedFromTopic) {
            if (posts.size() > 0) {
                listContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Cleared so that later resumes without a topic visit skip the redraw.
            returnedFromTopic = false;
        }
        MobclickAgent.onPageStart("AttentedZoneActivity");
        MobclickAgent.onResume(this);
    }


}
