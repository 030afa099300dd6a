/*
 * Covers another user's page and the following and followers lists. Each test creates users with
 * other and seeds follows and topics through the server's API. It then checks both the screen and
 * the server's follows list. iFollow reads that list directly, so follow and unfollow are
 * confirmed on the server apart from what the page shows.
 */
package cn.obvivik.duang.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.view.MyMessageActivity;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.UserActionMessageActivity;
import cn.obvivik.duang.view.UserPostActivity;

/** Other people: a user's page with follow and unfollow, and the following and followers lists. */
@RunWith(RobolectricTestRunner.class)
public class OtherUsersTest extends Signed {

    private boolean iFollow(String user) {
        // True when any follow record runs from me to that user.
        return server.follows.stream().anyMatch(f -> f.from().equals(me) && f.to().equals(user));
    }

    private static String action(UserPostActivity page) {
        return ((TextView) page.findViewById(R.id.bottom_user_action_text)).getText().toString();
    }

    @Test
    public void herPageShowsHerPostsPagedAndFollowsAndUnfollowsAfterAsking() throws Exception {
        String her = other("13900000002", "小红")[0];
        topics(her, "她的", 12);
        UserPostActivity page = Host.launch(new Intent(Host.app(), UserPostActivity.class)
                .putExtra("my_user_info_tag", her));
        // The test waits for both her first page and the follow label before reading the page.
        Host.await(() -> rows(page) == 10 && "关注".equals(action(page)));
        assertEquals("小红", ((TextView) page.findViewById(R.id.user_nickname)).getText().toString());
        Host.pullUp(list(page));
        Host.await(() -> rows(page) == 12);
        assertEquals(id("她的0"), MyListsTest.open(page, 11));

        // The first tap on the bottom bar follows her straight away, with no question.
        page.findViewById(R.id.bottom_bar).performClick();
        Host.await(() -> "取消关注".equals(action(page)));
        assertTrue(iFollow(her));
        // Unfollowing asks first: after the tap the follow still holds, and it goes only when the
        // popup is confirmed.
        page.findViewById(R.id.bottom_bar).performClick();
        Host.idle(500);
        assertTrue(iFollow(her));
        Host.popup().findViewById(R.id.photo_chosen).performClick();
        Host.await(() -> "关注".equals(action(page)));
        assertFalse(iFollow(her));

        page.findViewById(R.id.linearLayout_message).performClick();
        Intent notices = Host.started(MyMessageActivity.class);
        // The message link opens notices of type 5 for her id.
        assertEquals(5, notices.getIntExtra("notice_type", 0));
        assertEquals(her, notices.getStringExtra("user_id"));
    }

    @Test
    public void myFollowersAndHerFollowingPageOnAndOpenEachUsersPage() throws Exception {
        String[] fans = new String[11];
        for (int i = 0; i < fans.length; i++) {
            // Appending i keeps each fan's phone number distinct, and each fan then follows me.
            String[] fan = other("1390000010" + i, "粉丝" + i);
            fans[i] = fan[0];
            Host.call("POST", String.format(ApiUrls.followUrl, me), new JSONObject(), fan[1]);
        }
        MyPostActivity mine = start(MyPostActivity.class);
        Host.await(() -> "11".equals(((TextView) mine.findViewById(R.id.user_followers_count)).getText().toString()));
        mine.findViewById(R.id.user_followers_panel).performClick();
        UserActionMessageActivity followers = follow(UserActionMessageActivity.class);
        assertEquals("我的粉丝", ((TextView) followers.findViewById(R.id.ActivityTitle)).getText().toString());
        Host.await(() -> rows(followers) == 10);
        Host.pullUp(list(followers));
        Host.await(() -> rows(followers) == 11);
        // Position 1 is the first row after the header and holds the newest follower, the last fan
        // created.
        list(followers).performItemClick(list(followers).getChildAt(1), 1, 0);
        UserPostActivity fan = follow(UserPostActivity.class);
        assertEquals(fans[10], fan.getIntent().getStringExtra("my_user_info_tag"));

        // The fan follows only me, so the fan's following count is 1.
        Host.await(() -> "1".equals(((TextView) fan.findViewById(R.id.user_following_count)).getText().toString()));
        // a pull on a page without posts ends its refresh
        Host.settle();
        PullToRefreshListView fanPull = (PullToRefreshListView) list(fan).getParent();
        // A fan has no posts, yet a pull still starts a refresh, which must end within two
        // seconds.
        Host.pullUp(list(fan));
        assertTrue(fanPull.isRefreshing());
        Host.idle(2000);
        assertFalse(fanPull.isRefreshing());
        fan.findViewById(R.id.user_following_panel).performClick();
        UserActionMessageActivity following = follow(UserActionMessageActivity.class);
        // Someone else's following list opens with link_tag 2, unlike the 0 used on my own page.
        assertEquals(2, following.getIntent().getIntExtra("link_tag", -1));
        Host.await(() -> rows(following) == 1);
        // The only user the fan follows is me, shown by my nickname.
        assertEquals("小明", ((TextView) list(following).getChildAt(1).findViewById(R.id.user_info_item_nickname)).getText().toString());

        // a pull whose page fails ends its refresh
        server.stop();
        PullToRefreshListView followingPull = (PullToRefreshListView) list(following).getParent();
        // With the server stopped the page request fails, and the refresh it started must still
        // end.
        Host.pullUp(list(following));
        assertTrue(followingPull.isRefreshing());
        Host.settle();
        Host.idle(2000);
        assertFalse(followingPull.isRefreshing());
    }
}
