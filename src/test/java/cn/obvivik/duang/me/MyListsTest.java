/*
 * Drives my own lists against the test server: my posts, my notices, my spreads, the posts near a
 * spread's place, and the replies to my topics. Each test seeds topics, replies, follows or
 * spreads directly or through the server's HTTP API, then opens a screen. It checks the first page
 * of ten rows, a pull-up that loads the rest, and which topic a row opens, using the shared open
 * helper. Other cases check that a pull past the end or a failing request ends the refresh, how
 * notice times are worded, and the left-edge drag that closes a screen.
 */
package cn.obvivik.duang.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyMessageMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.view.MyMessageActivity;
import cn.obvivik.duang.view.MyNearbySpreadActivity;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.MySpreadActivity;
import cn.obvivik.duang.view.MyTopicRepliesActivity;
import cn.obvivik.duang.view.UserActionMessageActivity;
import cn.obvivik.duang.view.adapter.MessageAdapter;
import cn.obvivik.duang.view.ui.PassActivity;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

/** My own lists: my posts, my notices with their times, my spreads, the posts near a place and the replies to my topics. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends Signed {

    @Test
    public void myPostsShowMyProfileThenPageOnAndOpenATopic() {
        topics(me, "帖子", 12);
        start(PassActivity.class);
        MyPostActivity posts = follow(MyPostActivity.class);
        TextView count = (TextView) posts.findViewById(R.id.posts_count);
        // The list and my profile come by two requests, in either order.
        Host.await(() -> rows(posts) == 10 && count.getText().length() > 0);
        // Twelve topics are seeded and ten are shown, while the count gives the full total.
        assertEquals("全部帖子(12)", count.getText().toString());
        assertEquals("小明", ((TextView) posts.findViewById(R.id.user_nickname)).getText().toString());

        // A pull-up fetches the second page, which brings the rows to twelve.
        Host.pullUp(list(posts));
        Host.await(() -> rows(posts) == 12);

        // The last row holds 帖子0, the first topic seeded, so rows run from newest to oldest.
        assertEquals(id("帖子0"), open(posts, 11));

        posts.findViewById(R.id.user_followers_panel).performClick();
        // The followers panel opens the action list with link_tag 1, and the following panel opens
        // it with 0.
        assertEquals(1, follow(UserActionMessageActivity.class).getIntent().getIntExtra("link_tag", -1));
        posts.findViewById(R.id.user_following_panel).performClick();
        assertEquals(0, follow(UserActionMessageActivity.class).getIntent().getIntExtra("link_tag", -1));
    }

    /** Taps a row of the list and returns the topic that it opens. */
    static String open(Activity screen, int row) {
        ListView list = list(screen);
        // Header views come before the data rows in list positions, so data row 0 sits at
        // getHeaderViewsCount().
        int position = list.getHeaderViewsCount() + row;
        // Scrolling the row into view first makes sure it has a child view to click.
        list.setSelection(position);
        Host.idle(100);
        // Children are indexed from the first visible position; for example, position 12 with
        // position 5 first on screen is child 7.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        // The opened topic's id travels in the "topic" extra.
        return Host.started(TopicDetailActivity_.class).getStringExtra("topic");
    }

    @Test
    public void mySpreadsThePostsNearAPlaceAndTheRepliesToMyTopicsPageOnAndOpenTheirTopic() throws Exception {
        String[] her = other("13900000002", "小红");
        topics(her[0], "她的", 12);
        // Spread times start thirty seconds back and rise by one millisecond each, which gives the
        // twelve spreads a fixed order.
        long time = System.currentTimeMillis() - 30000;
        for (int i = 0; i < 12; i++) {
            server.topics.get(id("她的" + i)).spreads.add(new BackendServer.Spread(me, 31.23, 121.47, time + i));
        }
        topics(me, "我的", 2);
        for (int i = 0; i < 12; i++) {
            // Eleven replies go to 我的0 and the last goes to 我的1, so the newest reply points at
            // 我的1.
            Host.call("POST", String.format(ApiUrls.replyTopicUrl, id(i < 11 ? "我的0" : "我的1")),
                    new JSONObject().put("content", "回复" + i), her[1]);
        }

        MySpreadActivity spreads = start(MySpreadActivity.class);
        Host.await(() -> rows(spreads) == 10);
        Host.pullUp(list(spreads));
        Host.await(() -> rows(spreads) == 12);
        // a pull past the last page ends its refresh
        PullToRefreshListView pull = spreads.findViewById(R.id.refreshable_listview);
        Host.idle(2000);
        Host.pullUp(list(spreads));
        // A pull on the last page still starts a refresh, which must end once pending work has run
        // and two seconds have passed.
        assertTrue(pull.isRefreshing());
        Host.settle();
        Host.idle(2000);
        assertFalse(pull.isRefreshing());
        // Her first-seeded topic lands on the last row, index 11.
        assertEquals(id("她的0"), open(spreads, 11));

        spreads.findViewById(R.id.main_body_bottom_location).performClick();
        MyNearbySpreadActivity near = follow(MyNearbySpreadActivity.class);
        // The title shows the place with three decimals, so 31.23 reads as 31.230.
        assertEquals("31.230,121.470附近", ((TextView) near.findViewById(R.id.bar_title)).getText().toString());
        Host.await(() -> rows(near) == 10);
        Host.pullUp(list(near));
        // The near list reaches fourteen rows: ten on the first page and four on the second.
        Host.await(() -> rows(near) == 14);
        assertEquals(id("她的0"), open(near, 13));

        MyTopicRepliesActivity replies = start(MyTopicRepliesActivity.class);
        Host.await(() -> rows(replies) == 10);
        Host.pullUp(list(replies));
        Host.await(() -> rows(replies) == 12);
        // Row 0 is the newest reply, on 我的1, and row 11 is the oldest, on 我的0.
        assertEquals(id("我的1"), open(replies, 0));
        assertEquals(id("我的0"), open(replies, 11));
    }

    @Test
    public void myNoticesByTypeWithTheirHeaderRowsPageOnAndOpenTheTopic() throws Exception {
        String[] her = other("13900000002", "小红");
        topics(me, "我的", 2);
        // She follows me, spreads my second topic and replies eleven times to my first, so my
        // notices mix three kinds.
        Host.call("POST", String.format(ApiUrls.followUrl, me), new JSONObject(), her[1]);
        Host.call("POST", String.format(ApiUrls.spreadTopicUrl, id("我的1")),
                new JSONObject().put("lat", 31.23).put("lon", 121.47), her[1]);
        for (int i = 0; i < 11; i++) {
            Host.call("POST", String.format(ApiUrls.replyTopicUrl, id("我的0")),
                    new JSONObject().put("content", "回复" + i), her[1]);
        }

        MyMessageActivity all = start(MyMessageActivity.class);
        Host.await(() -> rows(all) == 10);
        // A tap on the header between its links opens nothing.
        View link = all.findViewById(R.id.mylike_layout);
        // The link's bottom is relative to its parent, so the parent's top is added, and the half
        // pixel puts the touch just below the link, in the header's gap.
        float y = ((View) link.getParent()).getTop() + link.getBottom() + 0.5f;
        long t = SystemClock.uptimeMillis();
        list(all).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list(all).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        Host.idle(500);
        // The tap in the gap started no activity.
        assertNull(Host.nextStarted());
        // Child 2, counted from the header, shows a notice from her.
        assertEquals("小红", ((TextView) list(all).getChildAt(2).findViewById(R.id.bodyUserNameTxt)).getText());
        // Near the end, one drag goes past it: the pull starts while the finger moves, and lifting
        // it ends the scroll with the last row in view.
        list(all).setSelection(list(all).getCount() - 4);
        // The scroll above leaves four rows below the first visible one, close enough to the end
        // for a drag to run past it.
        Host.idle(100);
        Host.pullUp(list(all));
        Host.await(() -> rows(all) == 12);
        // After everything settles the count is still twelve, so the one drag loaded just one more
        // page.
        Host.settle();
        assertEquals(12, rows(all));
        assertEquals(id("我的0"), open(all, 0));
        assertEquals(id("我的1"), open(all, 11));

        all.findViewById(R.id.mylike_layout).performClick();
        Intent followers = Host.started(UserActionMessageActivity.class);
        // The like link opens the followers list for my own id, with link_tag 1.
        assertEquals(1, followers.getIntExtra("link_tag", -1));
        assertEquals(me, followers.getStringExtra("userId"));
        all.findViewById(R.id.notifycation_layout).performClick();
        MyMessageActivity likes = follow(MyMessageActivity.class);
        Host.await(() -> likes.findViewById(R.id.load_layout).getVisibility() == View.GONE);
        // The notification tab holds no notices here and shows its empty text once the loading
        // view is gone.
        assertEquals("暂时没有通知", ((TextView) likes.findViewById(R.id.msg_state_txt)).getText().toString());
        all.findViewById(R.id.message_layout).performClick();
        MyMessageActivity interactions = follow(MyMessageActivity.class);
        Host.await(() -> rows(interactions) == 10);
        // The message tab is titled "互动" and holds a full first page.
        assertEquals("互动", ((TextView) interactions.findViewById(R.id.bar_title)).getText().toString());

        // With notice_type 4 the list holds one row after the header: her follow.
        MyMessageActivity follows = Host.launch(new Intent(Host.app(), MyMessageActivity.class).putExtra("notice_type", 4));
        Host.await(() -> rows(follows) == 1);
        assertEquals("小红", ((TextView) list(follows).getChildAt(1).findViewById(R.id.user_info_item_nickname)).getText());
    }

    @Test
    public void aPageThatFailsEndsThePullOfEachList() throws Exception {
        String[] her = other("13900000002", "小红");
        topics(me, "我的", 12);
        for (int i = 0; i < 11; i++) {
            Host.call("POST", String.format(ApiUrls.replyTopicUrl, id("我的0")),
                    new JSONObject().put("content", "回复" + i), her[1]);
        }
        MyPostActivity posts = start(MyPostActivity.class);
        MyTopicRepliesActivity replies = start(MyTopicRepliesActivity.class);
        MyNearbySpreadActivity near = Host.launch(new Intent(Host.app(), MyNearbySpreadActivity.class)
                .putExtra("latitude", "31.23").putExtra("longitude", "121.47"));
        // All three lists must show their first page before the server stops, so that the next
        // pull is the one that fails.
        Host.await(() -> rows(posts) == 10 && rows(replies) == 10 && rows(near) == 10);
        MyMessageActivity notices = start(MyMessageActivity.class);
        Host.await(() -> rows(notices) == 10);
        Host.settle();
        // From here on, every request fails.
        server.stop();
        // Notices are scrolled near their end so that their pull-up can start.
        list(notices).setSelection(list(notices).getCount() - 4);
        Host.idle(100);
        Activity[] screens = {posts, replies, near, notices};
        for (Activity screen : screens) {
            // Each pull must start a refresh, or the check for stuck refreshes below would prove
            // nothing.
            Host.pullUp(list(screen));
            assertTrue(((PullToRefreshListView) list(screen).getParent()).isRefreshing());
        }
        Host.settle();
        Host.idle(2000);
        String stuck = "";
        for (Activity screen : screens) {
            // Collects the name of every screen whose refresh is still running, so a failure names
            // the stuck list.
            stuck += ((PullToRefreshListView) list(screen).getParent()).isRefreshing() ? screen.getLocalClassName() : "";
        }
        assertEquals("", stuck);
    }

    @Test
    public void noticeRowsTellHowLongAgo() {
        long now = System.currentTimeMillis();
        // Twenty seconds ago reads as 刚刚, 5 minutes 5 seconds as 5分钟前, and 3 hours 5 seconds as
        // 3小时前, while the fixed old time reads as a plain date; the extra seconds keep each case
        // off a unit boundary.
        long[] times = {now - 20000, now - 5 * 60000 - 5000, now - 3 * 3600000 - 5000, 1425470400000L};
        String[] shown = {"刚刚 新", "5分钟前 已读", "3小时前 已读", "2015-03-04 已读"};
        // Times are written the way the server sends them: ISO style in UTC, with milliseconds and
        // a Z suffix.
        SimpleDateFormat serverTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        serverTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        ArrayList<MyMessageMode> notices = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            MyMessageMode m = new MyMessageMode();
            m.createdAt = serverTime.format(new Date(times[i]));
            // Only the first notice is unread, which shows as 新; the rest show 已读.
            m.read = i == 0 ? 0 : 1;
            notices.add(m);
        }
        MessageAdapter adapter = new MessageAdapter(Host.app(), notices, 0);
        for (int i = 0; i < times.length; i++) {
            TextView time = adapter.getView(i, null, null).findViewById(R.id.myselfNewTime);
            assertEquals(shown[i], time.getText().toString());
        }
    }

    /** A finger down at the first point and moved through the others, then lifted. */
    private static void drag(Activity screen, float... xy) {
        // Event times step 20 ms per array index, so moves fall at t+40, t+80 and so on, and the
        // lift comes at t+200.
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Every pair after the first x,y is a move, so i steps by two.
        for (int i = 2; i < xy.length; i += 2) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        int last = xy.length - 2;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        // Lets the screen act on the gesture before the test checks whether it is finishing.
        Host.idle(1000);
    }

    @Test
    public void aDragFromTheLeftEdgeClosesTheScreenUnlessItRunsFarUpOrDown() {
        MySpreadActivity spreads = start(MySpreadActivity.class);
        // A drag that starts at x 150 does not come from the left edge and is ignored.
        drag(spreads, 150, 200, 200, 200, 300, 200);
        // This drag starts at the edge but runs 200 down against 245 across, too steep to count.
        drag(spreads, 5, 100, 60, 110, 250, 300);
        assertFalse(spreads.isFinishing());
        // A level drag from x 5 to 250 closes the screen.
        drag(spreads, 5, 200, 60, 200, 150, 200, 250, 200);
        assertTrue(spreads.isFinishing());
    }
}
