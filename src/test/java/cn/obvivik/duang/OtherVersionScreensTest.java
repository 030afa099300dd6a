/*
 * Drives standalone screens through Robolectric against an in-process backend and checks both what
 * they show and what reaches the server. Each test starts a fresh BackendServer, signs one user
 * in, then launches screens by explicit intent and drives them with clicks, key presses, synthetic
 * drags and fake location fixes fed through Host. Assertions read the backend's maps directly,
 * wrapping reads in the server's monitor where a request may still be in flight. The static
 * helpers search list rows by text, so rows are found by content rather than by fixed positions.
 */
package cn.obvivik.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import org.robolectric.shadows.ShadowDialog;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.NewTopicDetailActivity;
import cn.obvivik.duang.view.TopicDetailActivity;
import cn.obvivik.duang.view_a._TopicDetailActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.amap.api.maps.MapView;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.view.AttentedZoneActivity;
import cn.obvivik.duang.view.RankTopicActivity;
import cn.obvivik.duang.view.SpreadMapActivity;
import cn.obvivik.duang.view.ui.PassActivity;
import cn.obvivik.duang.view.DragGuideActivity;
import cn.obvivik.duang.view.InteractiveActivity;
import cn.obvivik.duang.view.LockScreenActivity;
import cn.obvivik.duang.view.NewHomeActivity;
import cn.obvivik.duang.view.MainActivity;
import cn.obvivik.duang.view.MenuActivity;
import cn.obvivik.duang.view.MyMailActivity;
import cn.obvivik.duang.view.MyMessageActivity;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.MyScoreActivity;
import cn.obvivik.duang.view.SettingActivity;

/** The screens from other versions that nothing opens, each started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlaceGeocoder.class)
public class OtherVersionScreensTest {
    /**
     * Rebuilt before every test and stopped after it, so topics, replies and users never carry
     * over between tests.
     */
    private BackendServer server;
    /**
     * Key of the signed-in user in server.users; token() builds that user's authorization header
     * from it.
     */
    private String me;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // Signs in before any screen is built, so every screen launched afterwards acts as this
        // user.
        me = Host.signIn(server, "13800000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Another user, signed in at a place; returns the token. */
    private String other(String phone, double lat, double lon) throws Exception {
        // Index 1 of the registration result is the token; index 0 is used elsewhere as the user's
        // id in the follow URL.
        return Host.register(server, phone, lat, lon)[1];
    }

    private static Intent intent(Class<? extends Activity> screen) {
        // Targets the class directly with the application context, so no intent filter or launcher
        // entry is needed.
        return new Intent(Host.app(), screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void back(Activity a) {
        // Only a key-down event is dispatched, with no matching key-up, so these tests rely on the
        // screens reacting to the press alone.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Whether a view or one of its children shows the text. */
    private static boolean shows(View v, String text) {
        // Matches on a substring, so a prefix such as "第" counts every reply row whose text starts
        // with it.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof test in the loop condition ends the search at once for plain views;
        // groups are searched depth first and stop at the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** How many rows of the list show the text. */
    private static int rows(ListView list, String text) {
        int n = 0;
        // A null adapter yields 0. getView with a null convertView builds a fresh row for every
        // position, so rows off screen are counted too; header rows are counted as well when they
        // show the text.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            n += shows(list.getAdapter().getView(i, null, list), text) ? 1 : 0;
        }
        return n;
    }

    /** Scrolls the list to the row that shows the text and gives its position. */
    private static int scrollTo(ListView list, String text) {
        // Positions are adapter positions and include header views, which is why the ranking test
        // compares them with getHeaderViewsCount; when no row matches, an AssertionError is
        // thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                list.setSelection(i);
                // Gives the looper a turn so the list lays out the selected row before a caller
                // reads its child views.
                Host.idle(100);
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View row(ListView list, String text) {
        int i = scrollTo(list, text);
        // Child views are indexed from the first visible position, so the adapter position is
        // shifted by it; this takes it as given that the row is attached after scrolling.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static int markers(Activity a, int map) {
        // Counts only the markers the map reports as on screen.
        return ((MapView) a.findViewById(map)).getMap().getMapScreenMarkers().size();
    }

    /** Job 24: the map main screen and its menu. */
    @Test
    public void mapMainScreenPublishesAtTheUsersPlaceAndOpensItsMenu() throws Exception {
        // A second user near the first, so the topic published below reaches exactly one other
        // user.
        other("13800000002", 31.232, 121.472);
        // Preset so the unread dot is already expected visible when the screen first draws.
        PrefsHelper.putBoolean(Host.app(), "notice_unread", true);
        // The topic, isPost and notifyID extras make the screen hand off to the mail screen at
        // once; the next lines check that the extras are forwarded.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)
                .putExtra("topic", "t1").putExtra("isPost", true).putExtra("notifyID", 7)).setup();
        MainActivity main = shown.get();
        Intent routed = Host.started(MyMailActivity.class);
        assertEquals("t1", routed.getStringExtra("topic"));
        assertEquals(7, routed.getIntExtra("notifyID", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_dot).getVisibility());

        Host.fix(31.23, 121.47);
        // The null check comes first because lat is unboxed for the comparison and is unset until
        // the first fix is uploaded.
        Host.await(() -> server.users.get(me).lat != null && server.users.get(me).lat == 31.23);
        // The place text comes from the Host.PlaceGeocoder shadow named in @Config, not from a
        // real geocoder.
        Host.await(() -> text(main, R.id.location_text).equals("上海市黄浦区南京东路"));

        ((EditText) main.findViewById(R.id.address_input)).setText("谁在外滩看烟花");
        main.findViewById(R.id.send_btn).performClick();
        Host.await(() -> main.findViewById(R.id.result_panel).getVisibility() == View.VISIBLE);
        // Picks the first topic whose type is not 2, which here is the one just published.
        BackendServer.Topic topic = server.topics.values().stream().filter(t -> t.type != 2).findFirst().get();
        assertEquals("谁在外滩看烟花", topic.title);
        assertEquals(31.23, topic.lat, 1e-9);
        assertEquals(1, topic.reached.size());
        // Two markers for one reached user, the same one-plus-reached count the spread map test
        // asserts.
        assertEquals(2, ((MapView) main.findViewById(R.id.mapview)).getMap().getMapScreenMarkers().size());
        Host.idle(5000);
        // Five seconds of idle time are enough for the screen to clear the input after showing the
        // result.
        assertEquals("", text(main, R.id.address_input));
        Host.fix(31.24, 121.48);
        // Twenty rounds of 50 ms idle plus 25 ms sleep, about 1.5 s, give both the looper and
        // background threads time for any upload; the server must still hold the first fix.
        for (int i = 0; i < 20; i++) {
            Host.idle(50);
            Thread.sleep(25);
        }
        assertEquals(31.23, server.users.get(me).lat, 1e-9);
        // After a pause and resume a new fix must move the camera again, so location updates keep
        // arriving after resuming.
        shown.pause().resume();
        Host.fix(31.25, 121.49);
        MapView map = (MapView) main.findViewById(R.id.mapview);
        Host.await(() -> Math.abs(map.getMap().getCameraPosition().target.latitude - 31.25) < 1e-9);

        main.findViewById(R.id.settings_layout).performClick();
        Host.started(SettingActivity.class);
        main.findViewById(R.id.menu_layout).performClick();
        MenuActivity menu = Host.launch(Host.nextStarted());
        // No badge before any push arrives.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.new_badge).getVisibility());
        // A push while the menu is closed must raise the badge the next time the menu opens.
        Host.push("有人回复了你", "t1", 1);
        Host.idle(100);
        main.findViewById(R.id.menu_layout).performClick();
        menu = Host.launch(Host.nextStarted());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.new_badge).getVisibility());
        menu.findViewById(R.id.profile_layout).performClick();
        Host.started(MyPostActivity.class);
        menu.findViewById(R.id.score_layout).performClick();
        Host.started(MyScoreActivity.class);
        menu.findViewById(R.id.message_layout).performClick();
        // Opening messages clears the unread state, so the badge is hidden again when the menu
        // reopens.
        Host.launch(Host.started(MyMessageActivity.class));
        main.findViewById(R.id.menu_layout).performClick();
        menu = Host.launch(Host.nextStarted());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.new_badge).getVisibility());

        // The first back press only shows the press-again toast; the second one finishes the
        // screen.
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(Host.app().getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        back(main);
        assertTrue(main.isFinishing());
    }

    /** Job 25: the three topic screens of other versions. */
    @Test
    public void topicScreensShowRepliesAndTakeReplies() throws Exception {
        String author = other("13800000002", 31.23, 121.47);
        // The author's topic; the reply id is read from the first element of the "message" array
        // in the response.
        String tid = Host.call("POST", ApiUrls.addTopicUrl, new JSONObject().put("title", "老城厢的早点铺")
                .put("lat", 31.23).put("lon", 121.47), author).getJSONArray("message").getJSONObject(0).getString("_id");
        // A third user spreads the topic from 31.30, 121.50, giving it a second point on the map.
        Host.call("POST", String.format(ApiUrls.spreadTopicUrl, tid), new JSONObject().put("lat", 31.30).put("lon", 121.50),
                other("13800000003", 31.30, 121.50));
        // Index 0 stays unused so ids[i] holds the reply whose text is "第" + i + "条".
        String[] ids = new String[12];
        for (int i = 1; i <= 11; i++) {
            ids[i] = Host.call("POST", String.format(ApiUrls.replyTopicUrl, tid), new JSONObject().put("content", "第" + i + "条"),
                    author).getJSONArray("message").getJSONObject(0).getString("_id");
        }
        String mine = token();
        String myReply = Host.call("POST", String.format(ApiUrls.replyTopicUrl, tid), new JSONObject().put("content", "第12条我的"),
                mine).getJSONArray("message").getJSONObject(0).getString("_id");
        // The signed-in user up-votes reply 2 beforehand, so the click on it later must take the
        // vote away.
        Host.call("POST", String.format(ApiUrls.upReplyUrl, ids[2]), null, mine);

        Activity old = Host.launch(intent(TopicDetailActivity.class).putExtra("topic", tid));
        ListView list = ((PullToRefreshListView) old.findViewById(R.id.reply_list)).getRefreshableView();
        // Eleven author replies plus one of the user's make 12, and the first page holds 10.
        Host.await(() -> rows(list, "第") == 10);
        assertEquals("老城厢的早点铺", text(old, R.id.post_content));
        Host.await(() -> markers(old, R.id.map_view) == 2);
        // Dragging 100 px up from y 400 hides the first card, and dragging 100 px down from y 300
        // brings it back.
        drag(old, null, 400, -100);
        assertEquals(View.GONE, old.findViewById(R.id.first_card_layout).getVisibility());
        drag(old, null, 300, 100);
        assertEquals(View.VISIBLE, old.findViewById(R.id.first_card_layout).getVisibility());
        // Pulling up loads the second page, which holds the remaining 2 replies.
        Host.pullUp(list);
        Host.await(() -> rows(list, "第") == 12);
        row(list, "第2条").findViewById(R.id.layoutShareTopic).performClick();
        // The vote was already there, so the click removes it rather than adding another.
        Host.await(() -> !server.replies.get(ids[2]).ups.contains(me));
        int at = scrollTo(list, "第1条");
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
        // Someone else's reply offers no delete option in the popup.
        assertEquals(View.GONE, Host.popup().findViewById(R.id.topic_delete_reply_layout).getVisibility());
        Host.popup().findViewById(R.id.topic_reply_layout).performClick();
        ((EditText) old.findViewById(R.id.reply_edittext)).setText("同意");
        old.findViewById(R.id.reply_sender_btn).performClick();
        // Reads under the server's monitor so the replies map is not scanned while a request
        // thread writes it.
        Host.await(() -> locked(() -> server.replies.values().stream().anyMatch(r -> "同意".equals(r.content) && ids[1].equals(r.replyToId))));
        at = scrollTo(list, "第12条我的");
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
        // The user's own reply does offer delete.
        assertEquals(View.VISIBLE, Host.popup().findViewById(R.id.topic_delete_reply_layout).getVisibility());
        Host.popup().findViewById(R.id.topic_delete_reply_layout).performClick();
        Host.await(() -> server.replies.get(myReply).status == BackendServer.REPLY_DELETED);

        Activity nu = Host.launch(intent(NewTopicDetailActivity.class).putExtra("topic", tid));
        ListView list2 = (ListView) nu.findViewById(R.id.reply_list);
        // Runs the looper inside the wait, since this screen fills its list and map only through
        // posted work.
        Host.await(() -> {
            Host.idle(50);
            return Host.rows(list2) > 10 && markers(nu, R.id.map) == 1;
        });
        // Expected zoom is the level for the origin-to-spread distance minus one, so both points
        // fit in view.
        float zoom = StringUtils.zoomForDistance(StringUtils.getDistance(31.23, 121.47, 31.30, 121.50)) - 1;
        assertEquals(zoom, ((MapView) nu.findViewById(R.id.map)).getMap().getCameraPosition().zoom, 0.01);
        nu.findViewById(R.id.reply_bar).performClick();
        assertEquals(View.VISIBLE, nu.findViewById(R.id.map_layout).getVisibility());
        Host.idle(1000);
        // Opening the map layout adds a second marker after the screen settles.
        assertEquals(2, markers(nu, R.id.map));
        ((EditText) nu.findViewById(R.id.reply_edit_text)).setText("路过");
        nu.findViewById(R.id.reply_confirm).performClick();
        Host.await(() -> locked(() -> server.replies.values().stream().anyMatch(r -> "路过".equals(r.content))));
        nu.findViewById(R.id.action_back).performClick();
        nu.findViewById(R.id.action_more).performClick();
        // The popup's option leads to a confirm dialog; confirming must add the topic's author to
        // the user's blocked list.
        Host.popup().findViewById(R.id.photo_normal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
        String authorId = server.topics.get(tid).userId;
        Host.await(() -> server.users.get(me).blocked.contains(authorId));

        // The showKeyboard extra must open the soft keyboard within about a second of launch.
        Activity un = Host.launch(intent(_TopicDetailActivity.class).putExtra("topic", tid).putExtra("showKeyboard", true));
        ListView list3 = (ListView) un.findViewById(R.id.partner_list);
        Host.await(() -> Host.rows(list3) > 10);
        Host.idle(1000);
        assertTrue(shadowOf(un.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // Liking reply 10 must add the user to its up-votes.
        row(list3, "第10条").findViewById(R.id.like_layout).performClick();
        Host.await(() -> server.replies.get(ids[10]).ups.contains(me));
        un.findViewById(R.id.title_more_layout).performClick();
        assertEquals("不看TA的帖子", ((TextView) Host.popup().findViewById(R.id.normal_text_title)).getText().toString());
        un.findViewById(R.id.input_bar).performClick();
        Host.popup().findViewById(R.id.photo_chosen).performClick();
        // The share choice is expected to hand a request to the IWXAPI class, whose lastRequest
        // records it.
        assertTrue(IWXAPI.lastRequest != null);
    }

    /** A topic of the user with the token, published where that user is; returns its id. */
    private static String publish(String token, String title) throws Exception {
        // Sends no lat or lon, so the topic takes the place the server holds for that user.
        return Host.call("POST", ApiUrls.addTopicUrl, new JSONObject().put("title", title), token)
                .getJSONArray("message").getJSONObject(0).getString("_id");
    }

    /** Reads the server's state while it serves no request. */
    private <T> T locked(Supplier<T> read) {
        // Works only because the server holds the same monitor while it serves a request, so reads
        // here see no half-applied update.
        synchronized (server) {
            return read.get();
        }
    }

    private String token() {
        // The backend expects the token with a "bearer " prefix.
        return "bearer " + server.users.get(me).token;
    }

    /** Job 26: the received post, the ranking, the followed posts and the spread map. */
    @Test
    public void mailRankingFollowedPostsAndSpreadMap() throws Exception {
        // The author sits near the signed-in user, so the mail screen has a place to show.
        String author = other("13800000002", 31.231, 121.471);
        String tid = publish(author, "弄堂里的猫");
        MyMailActivity mail = Host.launch(intent(MyMailActivity.class).putExtra("topic", tid));
        Host.await(() -> text(mail, R.id.topic_text_content).equals("弄堂里的猫"));
        Host.fix(31.25, 121.49);
        // The place text is expected to start with the district name followed by a separator.
        Host.await(() -> text(mail, R.id.user_post_image_show_textview_location).startsWith("黄浦区·"));
        mail.findViewById(R.id.linearLayout_location_info).performClick();
        Intent detail = Host.started(TopicDetailActivity.class);
        assertEquals(tid, detail.getStringExtra("topic"));
        // Passing the topic on records one spread at the user's latest fix, 31.25.
        mail.findViewById(R.id.next).performClick();
        Host.await(() -> locked(() -> server.topics.get(tid).spreads.size() == 1));
        assertEquals(31.25, server.topics.get(tid).spreads.get(0).lat(), 1e-9);
        // Once the topic has been passed on, cancel is disabled.
        assertFalse(mail.findViewById(R.id.cancel).isEnabled());

        publish(author, "没人转的帖子");
        // Three users with four posts each give 12 posts, and following each user puts all 12 in
        // the followed feed.
        for (int i = 0; i < 3; i++) {
            String[] user = Host.register(server, "1380000001" + i, 31.2, 121.4);
            for (int j = 0; j < 4; j++) {
                publish(user[1], "关注的人" + i + "的第" + j + "条");
            }
            Host.call("POST", String.format(ApiUrls.followUrl, user[0]), null, token());
        }
        Activity rank = Host.launch(intent(RankTopicActivity.class));
        ListView ranked = ((PullToRefreshListView) rank.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Fourteen topics in all (two by the author plus 12) come in a first page of 10 and a
        // second of 4.
        Host.await(() -> Host.rows(ranked) == 10);
        Host.pullUp(ranked);
        Host.await(() -> Host.rows(ranked) == 14);
        // The spread topic ranks first, right after the headers, and the topic nobody spread ranks
        // last at offset 13.
        assertEquals(ranked.getHeaderViewsCount(), scrollTo(ranked, "弄堂里的猫"));
        assertEquals(ranked.getHeaderViewsCount() + 13, scrollTo(ranked, "没人转的帖子"));

        Activity zone = Host.launch(intent(AttentedZoneActivity.class));
        ListView followed = ((PullToRefreshListView) zone.findViewById(R.id.pullToRefreshList)).getRefreshableView();
        Host.await(() -> Host.rows(followed) == 10);
        Host.pullUp(followed);
        // Twelve followed posts take two pages, and every row belongs to a followed user.
        Host.await(() -> Host.rows(followed) == 12);
        assertEquals(12, rows(followed, "关注的人"));

        // Publishes the mContent text on launch; the farthest label appears once the result is
        // back.
        SpreadMapActivity spread = Host.launch(intent(SpreadMapActivity.class).putExtra("mContent", "桥上看日落"));
        Host.await(() -> text(spread, R.id.farthest_text).startsWith("最远"));
        int reached = locked(() -> server.topics.values().stream().filter(t -> "桥上看日落".equals(t.title)).findFirst().get().reached.size());
        assertTrue(reached > 0);
        Host.idle(1000);
        // One marker for the user plus one for each reached user.
        assertEquals(1 + reached, markers(spread, R.id.spreadMapView));
        Host.idle(2000);
        // Two seconds later the distance label shows the reached count, and two seconds after that
        // the screen hands off to PassActivity and finishes.
        assertEquals("" + reached, text(spread, R.id.distance_textview));
        Host.idle(2000);
        Host.started(PassActivity.class);
        assertTrue(spread.isFinishing());

        // pages that fail end the pulls, and a first load that fails leaves no spinner
        server.stop();
        // With the backend stopped, every request fails from here on.
        PullToRefreshListView rankPull = rank.findViewById(R.id.pull_refresh_list);
        PullToRefreshListView zonePull = zone.findViewById(R.id.pullToRefreshList);
        Host.pullUp(ranked);
        Host.pullUp(followed);
        // Both pulls are in flight until their requests fail.
        assertTrue(rankPull.isRefreshing() && zonePull.isRefreshing());
        Activity noZone = Host.launch(intent(AttentedZoneActivity.class));
        Host.settle();
        Host.idle(2000);
        assertFalse(rankPull.isRefreshing() || zonePull.isRefreshing());
        // A first load that fails hides the spinner and shows the empty view.
        assertEquals(View.GONE, noZone.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.VISIBLE, noZone.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void newTopicDetailAsksAgainForAPageOfRepliesThatFailed() throws Exception {
        String author = other("13800000002", 31.23, 121.47);
        String tid = publish(author, "石库门的晾衣杆");
        for (int i = 1; i <= 12; i++) {
            Host.call("POST", String.format(ApiUrls.replyTopicUrl, tid), new JSONObject().put("content", "第" + i + "条"), author);
        }
        Activity nu = Host.launch(intent(NewTopicDetailActivity.class).putExtra("topic", tid));
        ListView list = (ListView) nu.findViewById(R.id.reply_list);
        Host.await(() -> rows(list, "第") == 10);
        // While the topic is marked deleted the next page fails, and the list keeps its first 10
        // rows.
        server.topics.get(tid).deleted = true;
        Host.pullUp(list);
        Host.settle();
        assertEquals(10, rows(list, "第"));
        server.topics.get(tid).deleted = false;
        // Scrolling back to the top first, then pulling again, must request the same page again
        // and reach 12.
        list.setSelection(0);
        Host.idle(100);
        Host.pullUp(list);
        Host.await(() -> rows(list, "第") == 12);
    }

    /** The old topic screen sizes its two cards from the measured heights, which are pixels at any density. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void topicCardsKeepToTheMeasuredHeights() throws Exception {
        // Runs at xhdpi so that heights read as pixels differ from values scaled by density.
        Activity old = Host.launch(intent(TopicDetailActivity.class).putExtra("topic", publish(other("13800000002", 31.23, 121.47), "弄堂口")));
        Host.settle();
        // Forces layout so getHeight returns measured values instead of 0.
        Host.layOut(old);
        int sum = 0;
        for (int id : new int[] {R.id.header_top, R.id.detail_list_header_bottom, R.id.map_bottom_bar, R.id.topic_detail_layout}) {
            sum += old.findViewById(id).getHeight();
        }
        // The first card must stay at no more than 90% of the four measured heights added
        // together.
        assertTrue(old.findViewById(R.id.first_card_layout).getLayoutParams().height <= sum * 0.9);
    }

    @Test
    public void mailCancelReachesTheServerFromWhereTheUserIs() throws Exception {
        String tid = publish(other("13800000002", 31.231, 121.471), "不想转的帖子");
        LocationManager phone = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        int listening = shadowOf(phone).getLocationUpdateListeners().size();
        ActivityController<MyMailActivity> shown;
        // Holding the server's monitor keeps it from answering, so the first cancel click lands
        // before the topic has loaded.
        synchronized (server) {
            shown = Robolectric.buildActivity(MyMailActivity.class, intent(MyMailActivity.class).putExtra("topic", tid)).setup();
            shown.get().findViewById(R.id.cancel).performClick();
        }
        MyMailActivity mail = shown.get();
        Host.await(() -> text(mail, R.id.topic_text_content).equals("不想转的帖子"));
        Host.fix(31.26, 121.5);
        Host.await(() -> text(mail, R.id.user_post_image_show_textview_location).startsWith("黄浦区·"));
        mail.findViewById(R.id.cancel).performClick();
        // A cancel once the topic and place are known must finish the screen.
        Host.await(mail::isFinishing);
        // Every received record must be marked handled, the user's place must become the latest
        // fix, and no spread may be recorded.
        assertTrue(server.received.stream().allMatch(r -> r.handled));
        assertEquals(31.26, server.users.get(me).lat, 1e-9);
        assertEquals(121.5, server.users.get(me).lon, 1e-9);
        assertTrue(server.topics.get(tid).spreads.isEmpty());
        shown.destroy();
        // Destroying the screen must remove its location listener, leaving the count as it was
        // before launch.
        assertEquals(listening, shadowOf(phone).getLocationUpdateListeners().size());
    }

    @Test
    public void rankingAsksForThePeriodChosen() throws Exception {
        String author = other("13800000002", 31.231, 121.471);
        publish(author, "今天的帖子");
        // Moves the topic back 3 days, 3 × 24 × 3600 × 1000 = 259,200,000 ms; the L suffix keeps
        // the arithmetic in long.
        server.topics.get(publish(author, "三天前的帖子")).time -= 3 * 24 * 3600 * 1000L;
        Activity rank = Host.launch(intent(RankTopicActivity.class));
        ListView ranked = ((PullToRefreshListView) rank.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The default period lists only today's topic.
        Host.await(() -> Host.rows(ranked) == 1);
        assertEquals(1, rows(ranked, "今天的帖子"));
        rank.findViewById(R.id.status_layout).performClick();
        ListView periods = (ListView) Host.popup().findViewById(R.id.listview_status);
        // Choosing the second period, labelled "本周", brings in the topic from three days before.
        periods.performItemClick(periods.getAdapter().getView(1, null, periods), 1, 1);
        Host.await(() -> Host.rows(ranked) == 2);
        assertEquals(1, rows(ranked, "三天前的帖子"));
        assertEquals("本周", text(rank, R.id.hot_order_text));
        assertEquals(rank.getString(R.string.title_rank_topic_activity), text(rank, R.id.page_title));
        assertTrue(rank.findViewById(R.id.page_title).isShown());
        // The title bar shows the page title and hides the back layout, while the action_back
        // button still finishes the screen.
        assertFalse(rank.findViewById(R.id.back_layout).isShown());
        rank.findViewById(R.id.action_back).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void spreadMapUploadsThePhotoBeforePublishing() throws Exception {
        File photo = new File(Host.app().getCacheDir(), "sunset.jpg");
        // Writes a 40×30 JPEG to the cache dir as the photo to upload.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SpreadMapActivity spread = Host.launch(intent(SpreadMapActivity.class).putExtra("mContent", "晚霞")
                .putExtra("imagePath", photo.getPath()));
        Host.await(() -> text(spread, R.id.farthest_text).startsWith("最远"));
        BackendServer.Topic sent = server.topics.values().stream().filter(t -> t.type != 2).findFirst().get();
        assertEquals("晚霞", sent.title);
        assertEquals(1, sent.photos.size());
        // The topic's single photo key must name a file the server already holds, so the upload
        // comes before the topic is published.
        assertTrue(server.files.containsKey(sent.photos.get(0)));
    }

    /** A finger pressed at y, moved to y + dy in steps, then lifted. */
    private static void drag(Activity a, View target, float y, float dy) {
        // Seven events: a down at y, five moves in dy/5 steps 20 ms apart, and an up at y + dy at
        // 120 ms. For y 400 and dy -100 the moves run 380, 360, 340, 320, 300.
        long t = SystemClock.uptimeMillis();
        float x = 260;
        MotionEvent[] events = new MotionEvent[7];
        events[0] = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        for (int i = 1; i <= 5; i++) {
            events[i] = MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0);
        }
        events[6] = MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0);
        for (MotionEvent e : events) {
            // A null target sends the events through the activity's window; otherwise they go
            // straight to the given view.
            if (target == null) {
                a.dispatchTouchEvent(e);
            } else {
                target.dispatchTouchEvent(e);
            }
            Host.idle(20);
        }
        // A longer idle at the end lets any animation started by the release finish before
        // assertions.
        Host.idle(1000);
    }

    /** Job 27: the drag screens, the gesture guide and the lock screen. */
    @Test
    public void dragScreensGestureGuideAndLockScreen() {
        LocationManager phone = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        int listening = shadowOf(phone).getLocationUpdateListeners().size();
        ActivityController<NewHomeActivity> shown = Robolectric.buildActivity(NewHomeActivity.class, intent(NewHomeActivity.class)).setup();
        Activity home = shown.get();
        // Three seconds for the screen to start listening for location before the fix is fed.
        Host.idle(3000);
        Host.fix(31.27, 121.52);
        // The fix must reach both the static latitude and the saved "lat" string.
        Host.await(() -> AppContext.latitude == 31.27 && "31.27".equals(PrefsHelper.getString(Host.app(), "lat")));
        drag(home, null, 400, -250);
        assertEquals(View.VISIBLE, home.findViewById(R.id.avatar_view).getVisibility());
        int width = home.getResources().getDisplayMetrics().widthPixels;
        // A 250 px upward drag must move the content up by two screen widths.
        assertEquals(-2f * width, home.findViewById(R.id.content_layout).getTranslationY(), 1);
        shown.destroy();
        // Destroying the home screen must remove its location listener.
        assertEquals(listening, shadowOf(phone).getLocationUpdateListeners().size());

        Activity guide = Host.launch(intent(DragGuideActivity.class));
        drag(guide, null, 400, -50);
        // A 50 px drag leaves the guide where it is, while a 250 px downward drag moves it down by
        // two screen widths.
        assertEquals(0f, guide.findViewById(R.id.content_layout).getTranslationY(), 1);
        drag(guide, null, 400, 250);
        assertEquals(2f * AppContext.screenWidth, guide.findViewById(R.id.content_layout).getTranslationY(), 1);

        Activity gestures = Host.launch(intent(InteractiveActivity.class));
        // The guide grid must have items, and the gesture layout appears within 600 ms.
        assertTrue(((GridView) gestures.findViewById(R.id.ui_guide_main_grid)).getAdapter().getCount() > 0);
        Host.idle(600);
        assertEquals(View.VISIBLE, gestures.findViewById(R.id.ui_gesture_layout).getVisibility());
        // Starting hides the touch overlay and shows the swipe prompt; the hint layout appears 300
        // ms later.
        gestures.findViewById(R.id.ui_start_layout).performClick();
        assertEquals(View.GONE, gestures.findViewById(R.id.ui_overlay_touch_layout).getVisibility());
        assertEquals(gestures.getString(R.string.txt_swipe_prompt), text(gestures, R.id.ui_hint_text));
        Host.idle(300);
        assertEquals(View.VISIBLE, gestures.findViewById(R.id.ui_hint_layout).getVisibility());
        // An 80 px downward drag on the top swipe area opens the panel and moves the hint to its
        // next step.
        drag(gestures, gestures.findViewById(R.id.ui_top_swipe_layout), 10, 80);
        assertEquals(View.VISIBLE, gestures.findViewById(R.id.ui_panel_linearlayout).getVisibility());
        assertEquals(gestures.getString(R.string.txt_drag_top_panel), text(gestures, R.id.ui_hint_text));

        Activity lock = Host.launch(intent(LockScreenActivity.class));
        int flags = lock.getWindow().getAttributes().flags;
        // The lock screen's window must carry both the show-when-locked and turn-screen-on flags.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) != 0);
        // A single back press finishes the lock screen.
        back(lock);
        assertTrue(lock.isFinishing());
    }
}
