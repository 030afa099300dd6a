/*
 * Lists one kind of notice, chosen by the "notice_type" extra (0 by default), and pages through it
 * by the creation time of the last entry. Types 0 to 4 load from the type-based notice URL, and
 * any higher type loads the notices of the user named by the "user_id" extra. Type 0 also adds a
 * header that links to the interaction list (type 1) and the notification list (type 3) and shows
 * unread dots from the AppContext flags. Opening the screen clears the global new-notice flag, the
 * unread count and the flag for the opened type. Each server page goes through parseMessages into
 * the messages list, which the adapter shows and onItemClick reads by position.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyMessageMode;
import cn.obvivik.duang.mode.TopicMode;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase.Mode;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.MessageAdapter;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    FrameLayout loadingLayout;
    PullToRefreshListView refreshList;
    MessageAdapter adapter;
    private ListView listView;
    /**
     * This list is shared with MessageAdapter. parseMessages only appends to it, so pages pile up
     * in load order.
     */
    ArrayList<MyMessageMode> messages = new ArrayList<MyMessageMode>();

    /**
     * Becomes true when a page holds 10 or more entries and false when it holds fewer. An empty
     * page leaves the value unchanged.
     */
    boolean hasMore = true;
    View headerEmptyView;
    private View headerView;

    int noticeType = 0;
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);

        AppContext.hasNewNotice = false;
        readIntentAndInit();
        initList();

        // This has to run after initList, because for type 0 it reads headerView, which
        // createHeaderView sets while the list is built.
        updateHeaderVisibility();

        // An empty lastTime asks for the first page with no lastTime query parameter.
        loadMessages("");
        AppContext.unreadCount = 0;
    }

    /**
     * Maps a notice type to the bar title, empty-state icon and empty-state text, and a 0 for any
     * of these leaves the layout's own value in place. For example, type 4 sets the comment title,
     * the comment icon and the comment empty text. Type 0 sets only the title, and types 2 and 6
     * and above change nothing.
     */
    private void applyNoticeType(int noticeType) {
        int title = 0;
        int subTitle = R.string.notice_empty;
        int iconId = R.drawable.icon_notice;
        switch (noticeType) {
            case 0:
                title = R.string.notice_message;
                subTitle = 0;
                iconId = 0;
                break;
            case 1:
                title = R.string.notice_interact;
                break;
            case 3:
                title = R.string.notice_notification;
                subTitle = R.string.notice_notification_empty;
                break;
            case 4:
                title = R.string.notice_comment;
                iconId = R.drawable.icon_comment;
                subTitle = R.string.notice_comment_empty;
                break;
            case 5:
                title = R.string.notice_others;
                break;
            default:
                title = 0;
                subTitle = 0;
                iconId = 0;
                break;
        }
        if (title > 0) {
            TextView tv = (TextView) findViewById(R.id.bar_title);
            tv.setText(title);
        }
        if (iconId > 0) {
            ((ImageView) findViewById(R.id.msg_state_icon)).setImageResource(iconId);
        }
        if (subTitle > 0) {
            ((TextView) findViewById(R.id.msg_state_txt)).setText(subTitle);
        }
    }

    /**
     * Header rows are bound with the type of the list they stand for: 3 for notifications and 1
     * for interactions.
     */
    private void bindTypeClick(View view, int type) {
        view.setOnClickListener(new NoticeTypeClickListener(this, type));
    }


    private static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the "message" array into MyMessageMode objects. The "from" and "topic" values are
     * taken as JSON text and mapped by Gson. Only type 0 has a topicReply whose content is read,
     * and type 4 has no topic. A JSONException stops the loop, but the entries added before it
     * stay in the list.
     */
    void parseMessages(JSONObject json) {
        JSONArray data = null;

        try {
            data = json.getJSONArray("message");
            final int len = data.length();
            if (len > 0) {
                // A full page is 10 entries. For example, a 10-entry page allows another load,
                // while a 7-entry page marks the end.
                if (10 <= len) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                Gson gson = new Gson();
                for (int i = 0; i < len; i++) {
                    MyMessageMode msg = new MyMessageMode();
                    String from = data.getJSONObject(i).getString("from");
                    msg.from = gson.fromJson(from, UserBean.class);
                    JSONObject messageJson = data.getJSONObject(i);
                    msg.type = messageJson.getInt("type");
                    msg.createdAt = messageJson.getString("createdAt");
                    msg.read = messageJson.getInt("read");
                    if (msg.type == 0) {
                        msg.content = ((JSONObject) messageJson.get("topicReply")).getString("content");
                    }
                    if (msg.type != 4) {
                        String topic = data.getJSONObject(i).getString("topic");
                        msg.topic = gson.fromJson(topic, TopicMode.class);
                    }
                    messages.add(msg);
                }
                if (messages.size() > 0) {
                    // Saves the createdAt of the first entry in the whole list, so loading later
                    // pages does not replace the value stored from the first page.
                    PrefsHelper.putString(this, "my_message_newtime", messages.get(0).createdAt);
                }
            }
        } catch (JSONException e) {
            Logger.logError("my message ex:" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    private void initList() {
        loadingLayout = (FrameLayout) findViewById(R.id.load_layout);

        refreshList = (PullToRefreshListView) findViewById(R.id.pulllist);
        // PULL_FROM_END makes only a pull at the bottom of the list trigger the refresh listener,
        // which is used here to load more.
        refreshList.setMode(Mode.PULL_FROM_END);
        refreshList.setOnLastItemVisibleListener(new MessageLoadMoreListener(this));
        refreshList.setOnRefreshListener(new MyMessageLoadMoreListener(this));

        listView = refreshList.getRefreshableView();
        adapter = new MessageAdapter(this, messages, noticeType);

        // The header is added before setAdapter, since older Android versions reject addHeaderView
        // after an adapter is set. Only its own links answer a tap; the row itself is not an item.
        if (noticeType == 0) {
            listView.addHeaderView(createHeaderView(), null, false);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void readIntentAndInit() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, the defaults stay in place: type 0 and an empty userId.
            noticeType = intent.getIntExtra("notice_type", 0);
            userId = intent.getStringExtra("user_id");
        }
        LinearLayout back = (LinearLayout) findViewById(R.id.bar_leftmenu);
        back.setOnClickListener(new MyMessageCloseListener(this));
        View moreButton = findViewById(R.id.bar_share_img);
        moreButton.setVisibility(View.GONE);

        applyNoticeType(noticeType);
    }

    private View createHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.view_mymessage_header, null);
        headerEmptyView = headerView.findViewById(R.id.id_notice_empty);
        headerView.findViewById(R.id.mylike_layout).setOnClickListener(new UserActionClickListener(this));
        bindTypeClick(headerView.findViewById(R.id.notifycation_layout), 3);
        bindTypeClick(headerView.findViewById(R.id.message_layout), 1);

        return headerView;
    }

    /**
     * For type 0 this shows or hides the header's unread dots. For types 1, 3 and 4 it clears the
     * matching AppContext flag, because opening that list counts as having seen it.
     */
    private void updateHeaderVisibility() {
        switch (noticeType) {
            case 0:
                setViewVisible(headerView.findViewById(R.id.message_comment_notice),
                        AppContext.hasNewInteract);
                setViewVisible(headerView.findViewById(R.id.notice_img1),
                        AppContext.hasNewNotification);
                setViewVisible(headerView.findViewById(R.id.notice_img1),
                        AppContext.hasNewNotification);
                break;
            case 1:
                AppContext.hasNewInteract = false;
                break;
            case 3:
                AppContext.hasNewNotification = false;
                break;
            case 4:
                AppContext.hasNewComment = false;
                break;
            default:
                break;
        }
    }

    /**
     * 加载消息列表
     */
    public void loadMessages(String lastTime) {

        String urlString = "";

        // For example, type 3 is formatted into the type URL, while type 5 uses the user-notices
        // URL with userId.
        if (noticeType < 5) {
            urlString = String.format(ApiUrls.noticesByTypeUrl, noticeType);
        } else {
            urlString = String.format(ApiUrls.userNoticesUrl, userId);
        }

        if (!StringUtils.isEmpty(lastTime)) {
            // lastTime is URL-encoded, because a timestamp can hold characters such as ':' or '+'.
            urlString = urlString + "?lastTime=" + StringUtils.encodeUrl(lastTime);
        }
        Logger.logError("my message url:" + urlString);
        HttpClient.get(this, urlString, new MyMessageResponseCallback(this));

    }

    /**
     * Stops the refresh indicator after a fixed delay of 1800 ms, and only while it is showing.
     * The Handler is tied to the looper of the thread that calls this method.
     */
    void finishRefreshing() {
        if (refreshList != null && refreshList.isRefreshing()) {
            new Handler().postDelayed(new MyMessageRefreshDoneTask(this), 1800);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Taps whose view is the apply button are ignored here.
        if (view.getId() != R.id.applyButton) {
            Logger.logError("my message onItemClick position:" + position);
            Logger.logError("list size:" + messages.size());


            // Turns the list position into an index into messages. With type 0, position 2 maps to
            // index 0 and positions 0 and 1 are clamped to 0. Other types subtract 1, so position
            // 1 maps to index 0.
            int index = 0;
            if (noticeType == 0)
                index = (position - 2) >= 0 ? (position - 2) : 0;
            else
                index = (position - 1);
            if (messages == null || messages.size() <= 0) {
                return;
            }

            MyMessageMode message = messages.get(index);
            // Entries without a topic, such as type 4, open nothing and are only logged.
            if (message != null && message.topic != null) {
                Intent intent = new Intent(this, TopicDetailActivity_.class);

                intent.putExtra("topic", message.topic._id);
                startActivity(intent);
            } else {
                Logger.logError("topic null");
            }
        }

    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("MyMessageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        Logger.logError("my message onResume run");
        super.onResume();

        // Refreshes the header dots on each return, so flags cleared by a sub-list opened from the
        // header are reflected here.
        if (noticeType == 0) {

            setViewVisible(headerView.findViewById(R.id.message_comment_notice),
                    AppContext.hasNewInteract);

            setViewVisible(headerView.findViewById(R.id.notice_img1),
                    AppContext.hasNewNotification);
            setViewVisible(headerView.findViewById(R.id.notice_img1),
                    AppContext.hasNewNotification);
        }

        MobclickAgent.onPageStart("MyMessageActivity");
        MobclickAgent.onResume(this);
    }
}
