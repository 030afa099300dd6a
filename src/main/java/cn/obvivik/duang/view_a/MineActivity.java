/*
 * Shows my profile header and a grid of entry cells, and routes taps to other screens. onResume
 * rebuilds the cells from the info already known and asks UserApi for fresh info through
 * MineLoginCallback. showUserInfo then fills the header and rebuilds the cells again. The cells
 * live in entries, the list the SimpleAdapter was built on, so they are refilled in place and
 * refreshCallback is told of each change.
 */
package cn.obvivik.duang.view_a;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.net.auth.DataChangedCallback;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.util.UrlHelper;
import cn.obvivik.duang.view.BaseActivity;
import cn.obvivik.duang.view.MyMessageActivity;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.MySpreadActivity;
import cn.obvivik.duang.view.MyTopicRepliesActivity;
import cn.obvivik.duang.view_a.user_login.profile.UserApi;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "我的" page, opened from the main screen. A header with my avatar, nickname and sign opens
 * ChangeMineInfoActivity; below it a grid opens my posts, replies, spreads and messages.
 * My info is fetched again on every resume, so edits made on the change screen show up here.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /** Screens opened by the grid cells, in the order of R.array.mine_entries. */
    private static final Class<?>[] ENTRY_SCREENS = {MyPostActivity.class,
            MyTopicRepliesActivity.class, MySpreadActivity.class, MyMessageActivity.class};
    /**
     * These index R.array.mine_entries: the posts cell shows a count and the messages cell the
     * unread dot.
     */
    private static final int ENTRY_POSTS = 0;
    private static final int ENTRY_MESSAGES = 3;

    /**
     * Null until my info has arrived, and fillEntries and onClick check for that.
     */
    UserRegisterMode.UserBean userInfo;
    SimpleAdapter adapter;
    /**
     * The adapter keeps this exact list, so it is only cleared and refilled, never replaced.
     */
    private final List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
    private final DataChangedCallback refreshCallback = new MineRefreshCallback(this);

    private ImageView avatarView;
    private TextView nicknameText;
    private TextView signText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        findViewById(R.id.mine_back).setOnClickListener(new MineBackListener(this));
        findViewById(R.id.menu_setting).setOnClickListener(new MineSettingsListener(this));
        findViewById(R.id.mine_userinfo).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.mine_userinfo_img);
        nicknameText = (TextView) findViewById(R.id.mine_userinfo_nickname);
        signText = (TextView) findViewById(R.id.mine_userinfo_desc);

        // Each map's "label" goes to the cell text, and its "badge", a drawable id, goes to the
        // dot image.
        adapter = new SimpleAdapter(this, entries, R.layout.item_mine_grid,
                new String[] {"label", "badge"}, new int[] {R.id.mine_item_tv, R.id.unread_img});
        GridView gridView = (GridView) findViewById(R.id.mine_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cells are rebuilt from known values before the fetch answers.
        fillEntries();
        UserApi.getMineInfo(new MineLoginCallback(this));
    }

    /**
     * Rebuilds the grid cells: the post count comes from userInfo and the message badge from
     * AppContext.hasNewNotice.
     */
    private void fillEntries() {
        // Labels are re-read on each rebuild, so the count suffix never piles up: topicCount 5
        // gives label + "(5)" every time, and a count of 0 shows the bare label.
        String[] labels = getResources().getStringArray(R.array.mine_entries);
        entries.clear();
        for (int i = 0; i < labels.length; i++) {
            Map<String, Object> entry = new HashMap<String, Object>();
            String label = labels[i];
            if (i == ENTRY_POSTS && userInfo != null && userInfo.topicCount > 0) {
                label = label + "(" + userInfo.topicCount + ")";
            }
            entry.put("label", label);
            entry.put("badge", i == ENTRY_MESSAGES && AppContext.hasNewNotice
                    ? R.drawable.mine_unread_dot : 0);
            entries.add(entry);
        }
        refreshCallback.onDataChanged();
    }

    void showUserInfo(UserRegisterMode.UserBean user) {
        // A null user changes nothing on screen.
        if (user == null) {
            return;
        }
        if (user.profile != null) {
            nicknameText.setText(user.profile.nickname);
            // An empty sign shows R.string.default_sign instead.
            signText.setText(StringUtils.isEmpty(user.profile.sign)
                    ? getString(R.string.default_sign) : user.profile.sign);
            // Without an icon, the avatar view keeps whatever it already shows.
            if (!StringUtils.isEmpty(user.profile.icon)) {
                ImageLoader.getInstance().displayImage(UrlHelper.resolveUrl(this, user.profile.icon),
                        avatarView, AppContext.displayImageOptions);
            }
        }
        // fillEntries reads the userInfo field, not the user argument, for the post count.
        fillEntries();
    }

    /**
     * The header opens the profile editor with my info as JSON, once that info has arrived.
     */
    @Override
    public void onClick(View v) {
        if (userInfo != null && userInfo.profile != null) {
            Intent intent = new Intent(this, ChangeMineInfoActivity.class);
            // The info is passed as JSON, which ChangeMineInfoActivity parses back from the "user"
            // extra.
            intent.putExtra("user", new Gson().toJson(userInfo));
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position picks the screen from ENTRY_SCREENS, so that array must follow the
        // label order.
        startActivity(new Intent(this, ENTRY_SCREENS[position]));
    }
}
