/*
 * Shows another user's profile page. It has a header with the user's details, a pull-from-end list
 * of that user's posts and a bottom follow bar. initListView reads the user id from the intent and
 * starts both the user-info request and the first posts request, and replies go to callback
 * objects built with this activity. Tapping a post opens its detail screen and sets needRefresh,
 * so that onResume redraws the list on return.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.net.auth.TokenManager;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.PostAdapter;
import cn.obvivik.duang.view.ui.PersonalHomePageView;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;
import cn.obvivik.duang.view_a.user_login.profile.UserApi;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserPostActivity extends BaseActivity implements
        android.widget.AdapterView.OnItemClickListener {
    private ListView listView;
    PostAdapter postAdapter;
    /**
     * Created empty in initListView and given to PostAdapter at construction. onItemClick and
     * onResume read loaded posts from it, indexed after the header rows.
     */
    ArrayList<MyPostMode> postList;
    private boolean needRefresh = false;
    PullToRefreshListView refreshListView;
    FrameLayout extraLayout;
    FrameLayout emptyLayout;
    FrameLayout listContainer;
    String userId;
    private View headerView;
    PersonalHomePageView homePageView;
    /**
     * The follow state shown on the bottom bar; updateBottomBar maps 0, 1 and 2 to a label and an
     * icon.
     */
    int actionState;
    TextView actionText;
    private ImageView actionIcon;
    private View topicCountHeader;
    private View actionBar;
    private TextView topicCountView;

    void follow(int followType, String userId) {
        // Sends the follow change for userId through TokenManager. The callback keeps followType
        // alongside this activity.
        TokenManager.updateFollowStatus(this, followType, userId,
                new FollowStatusCallback(this, followType));
    }

    void showUserInfo(UserBean user, int followType) {
        // Does nothing for a null user. The count header changes only for a positive topicCount:
        // for example, 12 gives 全部帖子(12), while 0 keeps the header's current text.
        if (user != null) {
            if (homePageView != null) {
                homePageView.bindUser(user);
            }
            if (user.profile != null) {
                postAdapter.setAuthor(user.profile.icon,
                        user.profile.nickname);
            }

            if (topicCountView != null && user.topicCount > 0) {
                String countText = "全部帖子(";
                countText += user.topicCount;
                countText += ")";
                topicCountView.setText(countText);
            }
            // On one's own profile, where the stored user_id equals user._id, the action bar is
            // hidden. Otherwise followType becomes actionState and the bar is redrawn, which needs
            // initBottomBar to have run.
            boolean isMe = PrefsHelper.getStringWithDefault(this, "user_id", "").equals(user._id);
            if (isMe) {
                actionBar.setVisibility(View.GONE);
            } else {
                actionState = followType;
                updateBottomBar();

            }
        }
    }

    private void loadUserInfo(String userId) {
        Logger.logError("UserPostActivity getUserInfo userId: " + userId);
        // The header gets the id before the request is sent, and the reply goes to
        // UserPostUpdateCallback.
        if (homePageView != null) {
            homePageView.setUserId(userId);
        }
        UserApi.getUserInfo(userId, new UserPostUpdateCallback(this));
    }

    private void initListView() {
        postList = new ArrayList<>();
        emptyLayout = (FrameLayout) findViewById(R.id.duang_empty);
        listContainer = (FrameLayout) findViewById(R.id.post_list_container);
        extraLayout = (FrameLayout) findViewById(R.id.extra_list_item);
        refreshListView = (PullToRefreshListView) findViewById(R.id.my_duang_list_view);
        // PULL_FROM_END makes only an upward pull at the list's end fire the refresh listener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView
                .setOnLastItemVisibleListener(new UserPostRefreshStartCallback(this));
        refreshListView
                .setOnRefreshListener(new UserPostPullListener(this));

        listView = refreshListView.getRefreshableView();
        postAdapter = new PostAdapter(this, postList, this);
        postAdapter.setShowLike(true);
        postAdapter.setShowReply(true);
        // The profile header comes after the list's own first row and the count header next;
        // onItemClick subtracts getHeaderViewsCount to skip them.
        listView.addHeaderView(createHeaderView());
        topicCountHeader = View.inflate(this, R.layout.duang_list_header,
                null);
        topicCountView = (TextView) topicCountHeader.findViewById(R.id.duang_count);
        listView.addHeaderView(topicCountHeader);

        if (postList.size() > 0) {
            headerView.setVisibility(View.GONE);
        }

        listView.setAdapter(postAdapter);
        listView.setOnItemClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // userId comes from the "my_user_info_tag" extra. The first posts page is requested
            // with an empty time, which adds no lastTime parameter.
            userId = intent.getStringExtra("my_user_info_tag");
            loadUserInfo(userId);
            loadHotTopics(userId, "");
        }
    }

    private void initTitleBar() {
        findViewById(R.id.tab_left).setOnClickListener(new UserPostBackClickListener(this));
        findViewById(R.id.tab_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tab_center_text)).setText("TA的主页");
    }

    private View createHeaderView() {
        headerView = getLayoutInflater().inflate(
                R.layout.personal_home_page_layout, null);
        homePageView = (PersonalHomePageView) headerView.findViewById(R.id.user_info_detail);
        homePageView.setAct(this);
        homePageView.setIsMine(false);
        return headerView;
    }

    private void initBottomBar() {
        actionBar = findViewById(R.id.bottom_bar);
        actionBar.setVisibility(View.VISIBLE);
        actionIcon = (ImageView) findViewById(R.id.bottom_user_action_pic);
        actionText = (TextView) findViewById(R.id.bottom_user_action_text);
    }

    final void updateBottomBar() {
        int textRes = 0;
        int picRes = 0;
        switch (actionState) {
            case 0:
                textRes = R.string.attention;
                picRes = R.drawable.login;
                break;
            case 1:
                textRes = R.string.disattent;
                picRes = R.drawable.disattent;
                break;
            case 2:
                textRes = R.string.whaa;
                picRes = R.drawable.sendmsg;
                break;
        }
        actionText.setText(textRes);
        actionIcon.setImageResource(picRes);
        // A new AttentClickListener is set on each call, replacing the previous one on actionBar.
        actionBar.setOnClickListener(new AttentClickListener(this));

    }


    public void loadHotTopics(String user, String time) {

        // An empty user id sends nothing. The id fills the placeholder in otherUserTopicsUrl, and
        // a non-empty time is URL-encoded into a lastTime query as the cursor; "" fetches the
        // first page. The reply goes to UserPostCallback together with the time.
        if (!TextUtils.isEmpty(user)) {
            String url = String.format(ApiUrls.otherUserTopicsUrl, user);
            if (!StringUtils.isEmpty(time)) {
                url += "?lastTime=" + StringUtils.encode(time);
            }
            Logger.logError("hot url: " + url);
            HttpClient.get(this, url,
                    new UserPostCallback(this, time));
        }
    }

    void finishRefreshDelayed() {
        // Acts only while the list is refreshing. UserPostStopRefreshTask then runs 1800 ms later
        // on a Handler bound to the calling thread's looper, so the indicator stays visible that
        // long.
        if (refreshListView != null && refreshListView.isRefreshing()) {
            new Handler().postDelayed(new UserPostStopRefreshTask(this), 1800L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_mypost);
        initTitleBar();
        // initListView already sends both requests and initBottomBar comes after it. showUserInfo
        // and updateBottomBar use actionBar, actionIcon and actionText, so these must be set
        // before a reply is handled.
        initListView();
        initBottomBar();
    }

    @Override
    protected void onDestroy() {
        if (homePageView != null) {
            // The header's bitmap is recycled before super.onDestroy, and only if the header was
            // created.
            homePageView.recycleBitmap();
        }
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header rows. With the list's own first row and two headers,
        // position 3 maps to postList.get(0); a negative index is a header tap and is ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0) {
            Logger.logError("" + position);
            // Marks the list for a redraw in onResume when the user comes back from the detail
            // screen.
            needRefresh = true;
            Intent intent = new Intent(this, TopicDetailActivity_.class);
            MyPostMode post = postList.get(index);


            // isMy is true when the post's author id equals the stored user_id; post.user must be
            // non-null.
            boolean isMyPost = post.user._id.equals(PrefsHelper.getStringWithDefault(
                    UserPostActivity.this, "user_id", ""));
            intent.putExtra("isMy", isMyPost);

            intent.putExtra("topic", post._id);
            intent.putExtra("index", index);

            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needRefresh) {
        }
        // Ends the analytics page begun in onResume; both calls use the same page name, so the
        // pair matches.
        MobclickAgent.onPageEnd("MyDuangActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // After a post was opened, the list is redrawn: with posts the container shows and the
            // empty view hides, and with none the empty view shows. needRefresh is then cleared,
            // so later resumes skip this.
            if (postList.size() > 0) {
                listContainer.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                postAdapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);

            }

            needRefresh = false;
        }
        MobclickAgent.onPageStart("MyDuangActivity");
        MobclickAgent.onResume(this);
    }

}
