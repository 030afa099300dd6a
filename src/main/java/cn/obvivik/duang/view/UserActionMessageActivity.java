/*
 * Lists the users that a given user follows, or the users following them, chosen by the intent's
 * "link_tag": 0 and 2 mean followings, 1 and 3 mean followers. loadMessages picks the endpoint and
 * the JSON key for the user object. Its callback feeds the response to parseMessages, which
 * appends to messages, the list shared with the adapter. Tapping a row opens UserPostActivity for
 * that user.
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
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyMessageMode;
import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.UserActionMessageAdapter;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActionMessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private ListView listView;
    PullToRefreshListView pullListView;
    ArrayList<MyMessageMode> messages;

    UserActionMessageAdapter adapter;
    FrameLayout emptyLayout;


    String userId;
    private boolean initialLoad = true;
    /**
     * Values 0 and 2 select the followings endpoint, 1 and 3 the followers endpoint; other values
     * build an empty URL.
     */
    int linkTag = 0;
    /**
     * Set by loadMessages and read by parseMessages, so a load must come before parsing.
     */
    private String userJsonKey;


    /**
     * 根据链接类型设置文字
     *
     * @param tag 链接类型的值
     */
    private void setEmptyTextByTag(int tag) {
        // Stays 0 for unknown tags, which leaves the layout's own text in place.
        int titleResource = 0;
        switch (tag) {
            case 0:
            case 2:
                titleResource = R.string.activity_user_other_following;
                break;
            case 1:
            case 3:
                titleResource = R.string.activity_user_other_followers;
                break;
            default:

                break;
        }
        if (titleResource > 0)
            ((TextView) findViewById(R.id.empty_text))
                    .setText(titleResource);


    }

    /**
     * 转化服务器返回的json数据
     *
     * @param root 服务器返回的json数据
     */
    void parseMessages(JSONObject root) {

        try {
            // Appends to messages rather than replacing them. A missing field throws JSONException
            // and ends the loop, but items already added stay: with three items and the second
            // lacking "followStatus", only the first is kept.
            JSONArray array = root.getJSONArray("message");
            if (array.length() > 0) {
                int count = array.length();

                for (int pos = 0; pos < count; pos++) {
                    Gson gson = new Gson();
                    MyMessageMode data = new MyMessageMode();
                    data.from = gson.fromJson(array.getJSONObject(pos)
                            .getString(userJsonKey), UserRegisterMode.UserBean.class);
                    JSONObject item = array.getJSONObject(pos);
                    data.followStatus = (item.getInt("followStatus"));
                    data.createdAt = item.getString("createdAt");
                    messages.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        messages = new ArrayList<MyMessageMode>();
        emptyLayout = (FrameLayout) findViewById(R.id.empty_layout);
        ImageView emptyImage = (ImageView) findViewById(R.id.emptyLoginImageIcon);
        emptyImage.setImageResource(R.drawable.actions_empty);
        pullListView = (PullToRefreshListView) findViewById(R.id.list_follower);
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pullListView
                .setOnLastItemVisibleListener(new UserActionRefreshStartCallback(this));
        pullListView.setOnRefreshListener(new UserActionPullListener(this));

        listView = pullListView.getRefreshableView();

        // The adapter shares the messages list, and is given userId, so the intent must be read
        // before this runs.
        adapter = new UserActionMessageAdapter(
                this, messages, userId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setEmptyTextByTag(linkTag);
    }

    private void initTitleBar() {
        int titleID = R.string.activity_user_my_follow;
        findViewById(R.id.back_image)
                .setOnClickListener(new UserActionBackClickListener(this));
        findViewById(R.id.right_image).setVisibility(View.GONE);
        switch (linkTag) {
            case 0:
            case 2:
                titleID = R.string.activity_user_my_follow;
                break;
            case 1:
                // Opening the followers list with tag 1 also clears AppContext.needRefresh.
                AppContext.needRefresh = false;
                titleID = R.string.activity_user_fans;
                break;
            case 3:
                titleID = R.string.activity_user_fans;
                break;
            default:
                titleID = 0;
                break;
        }
        ((TextView) findViewById(R.id.ActivityTitle)).setText(titleID);
    }

    /**
     * Does nothing when the user id is empty. An empty sinceLastTime clears the list for a fresh
     * first page; otherwise it appends "?lastTime=" with the formatted time. For example, tag 3
     * with user "u1" uses the followers URL for "u1" and the key "fromUser".
     */
    public void loadMessages(int linkTag, String currentUserId, String sinceLastTime) {
        if (!TextUtils.isEmpty(currentUserId)) {
            String urlStr = "";
            switch (linkTag) {
                case 0:
                case 2:
                    urlStr = String.format(ApiUrls.followingsUrl, currentUserId);
                    userJsonKey = "user";
                    break;
                case 1:
                case 3:
                    urlStr = String.format(ApiUrls.followersUrl, currentUserId);
                    userJsonKey = "fromUser";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(sinceLastTime)) {
                urlStr = urlStr.concat("?lastTime=").concat(StringUtils.formatLastTime(sinceLastTime));
            } else {
                messages.clear();
            }
            Logger.logError("user action url: " + urlStr);
            HttpClient.get(this, urlStr, new UserActionMessageCallback(this));

        }
    }

    /**
     * Acts only while a refresh is showing, and ends it 1800 ms later through a Handler on the
     * calling thread's looper.
     */
    void stopRefreshDelayed() {
        if (pullListView != null && pullListView.isRefreshing()) {
            new Handler().postDelayed(new UserActionStopRefreshTask(this), 1800);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_followers);

        // linkTag and userId are read before initTitleBar and initViews, both of which depend on
        // them.
        Intent intent = this.getIntent();
        if (intent != null) {
            linkTag = intent.getIntExtra("link_tag", 0);
            userId = intent.getStringExtra("userId");
        }

        initTitleBar();
        initViews();

        loadMessages(linkTag, userId, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        // Taps whose view id is Follower_Icon open nothing. position - 1 treats list position 1 as
        // the first message.
        if (view.getId() != R.id.Follower_Icon) {

            Intent intent = new Intent(this, UserPostActivity.class);
            MyMessageMode message = messages.get(position - 1);
            if (message != null && message.from != null) {
                Logger.logError("userAction topic.id:" + message.from._id);
                intent.putExtra("my_user_info_tag",
                        message.from._id);
                this.startActivity(intent);
            }

        }


    }

    // 结束一页面统计
    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics are reported under the name "MyMessageActivity".
        MobclickAgent.onPageEnd("MyMessageActivity");
        MobclickAgent.onPause(this);
    }

    // 开始一页面统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyMessageActivity");
        MobclickAgent.onResume(this);
    }
}
