/*
 * Exercises TopicDetailActivity_ under Robolectric against a fresh BackendServer, with the test
 * user signed in and other users registered and driven through Host.call. open launches the screen
 * and waits for the replies adapter. row finds a reply by scrolling the list. popup and dialog
 * return the latest pop-up or dialog after letting the main looper run. Results are read both from
 * the screen and from the server's maps of replies, reports, users and topics.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/** The topic screen (TopicDetailActivity_) with its replies and its map, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    private BackendServer server;
    /**
     * me is the signed-in user's id. myToken is read from the rehuapp preferences, where sign-in
     * stored it.
     */
    private String me, myToken;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        me = Host.signIn(server, "13800000001");
        myToken = Host.app().getSharedPreferences("rehuapp", 0).getString("app_token", null);
    }

    @After
    public void stop() {
        server.stop();
        // postModes is static and one test fills it, so it is cleared after every test.
        AppContext.postModes = null;
    }

    /** Another user, signed up at the same place; returns the token. */
    private String register(String phone) throws Exception {
        // Index 1 of what Host.register returns is the token. The place 31.231, 121.471 is where
        // these users' topics start, as the map test checks against the camera.
        return Host.register(server, phone, 31.231, 121.471)[1];
    }

    private void reply(String token, String topicId, String content) throws Exception {
        Host.call("POST", String.format(ApiUrls.replyTopicUrl, topicId), new JSONObject().put("content", content), token);
    }

    private static TopicDetailActivity_ open(Intent intent) {
        TopicDetailActivity_ a = Host.launch(intent.setClass(Host.app(), TopicDetailActivity_.class));
        // Returns only once the reply fragment has its adapter, then idles so that the list is
        // laid out.
        Host.await(() -> a.replyFragment.repliesAdapter != null);
        Host.idle(100);
        return a;
    }

    /** The row of the reply that ends with that text, scrolled into view as a user scrolls. */
    private static View row(TopicDetailActivity_ a, String content) {
        // The list recycles rows, so only the rows on screen are children. Each position is
        // selected in turn and the visible rows are scanned. endsWith is needed because a reply to
        // a floor is shown with a prefix of 回复 and a nickname. Returns null when no row ends with
        // the text.
        ListView list = (ListView) a.findViewById(R.id.topic_sectionlist);
        for (int p = 0; p < list.getCount(); p++) {
            list.setSelection(p);
            Host.idle(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(R.id.reply_content);
                if (t != null && t.getText().toString().endsWith(content)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static View popup() {
        // Idles first so that the pop-up opened by the last click is up before Host.popup reads
        // it.
        Host.idle(100);
        return Host.popup();
    }

    private static View dialog() {
        Host.idle(100);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void send(TopicDetailActivity_ a, String text) {
        EditText input = (EditText) a.findViewById(R.id.reply_input);
        input.setText(text);
        assertTrue(input.isShown());
        // With text in the input, this click sends it. With empty input it opens a pop-up instead,
        // as the empty-reply test shows.
        a.findViewById(R.id.input_container).performClick();
    }

    @Test
    public void aReaderRepliesToTheTopicAndToAFloorLikesAReplyAndSharesTheTopic() throws Exception {
        String other = register("13800000002");
        Host.call("PUT", ApiUrls.meUrl, new JSONObject().put("nickname", "小周"), other);
        String topicId = Host.publish(other, "街角新开了面包店", "");
        reply(other, topicId, "早上七点开门");
        reply(other, topicId, "有可颂");
        IWXAPI.lastRequest = null;
        TopicDetailActivity_ a = open(new Intent().putExtra("topic", topicId));
        EditText input = (EditText) a.findViewById(R.id.reply_input);

        send(a, "我也去过");
        Host.await(() -> row(a, "我也去过") != null);
        // The input is cleared after a reply is sent.
        assertEquals("", input.getText().toString());

        row(a, "有可颂").performClick();
        popup().findViewById(R.id.btn_reply).performClick();
        // The reply 有可颂 is the second one, hence floor 2 in the hint.
        assertEquals("回复2楼: ", input.getHint().toString());
        send(a, "好吃吗");
        Host.await(() -> row(a, "好吃吗") != null);
        // A reply to a floor is shown with the floor author's nickname in front.
        assertEquals("回复 小周：好吃吗", ((TextView) row(a, "好吃吗").findViewById(R.id.reply_content)).getText().toString());

        row(a, "早上七点开门").findViewById(R.id.like_layout).performClick();
        // The like goes to the server, and once it is recorded there the row's count reads 1.
        Host.await(() -> server.replies.values().stream().anyMatch(r -> r.ups.contains(me)));
        assertEquals("1", ((TextView) row(a, "早上七点开门").findViewById(R.id.like_count)).getText().toString());

        // The input is empty, so this click opens the pop-up, and photo_chosen there shares to a
        // chat session.
        a.findViewById(R.id.input_container).performClick();
        popup().findViewById(R.id.photo_chosen).performClick();
        SendMessageToWX.Req share = (SendMessageToWX.Req) IWXAPI.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals("街角新开了面包店", share.message.title);
        assertTrue(((WXWebpageObject) share.message.mediaObject).webpageUrl.endsWith(topicId));
    }

    @Test
    public void theOwnerDeletesAReplyAfterConfirmingAndThenTheTopic() throws Exception {
        String topicId = Host.publish(myToken, "我的帖子", "");
        reply(myToken, topicId, "补充一句");
        MyPostMode listed = new MyPostMode();
        listed._id = topicId;
        // Entry 1 is this topic's entry in the list that opened it. Passing index 1 tells the
        // screen which entry to update, and its comment count is set from the single reply.
        AppContext.postModes = new ArrayList<>(Arrays.asList(new MyPostMode(), listed));
        TopicDetailActivity_ a = open(new Intent().putExtra("isMy", true).putExtra("topic", topicId).putExtra("index", 1));
        assertEquals(1, listed.commentCount);

        row(a, "补充一句").performClick();
        // divider_two in the reply pop-up deletes the reply after the confirm dialog, and the row
        // then shows the deleted text.
        popup().findViewById(R.id.divider_two).performClick();
        dialog().findViewById(R.id.confirm_right).performClick();
        Host.await(() -> row(a, "（已删除）") != null);
        assertEquals(BackendServer.REPLY_DELETED, server.replies.values().iterator().next().status);

        a.findViewById(R.id.bottom_bar).performClick();
        TextView delete = (TextView) popup().findViewById(R.id.btn_mention_one);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        dialog().findViewById(R.id.confirm_right).performClick();
        Host.await(a::isFinishing);
        assertTrue(server.topics.get(topicId).deleted);
        // Deleting the topic removes entry 1, which leaves only the first entry.
        assertEquals(1, AppContext.postModes.size());
    }

    @Test
    public void anotherUsersTopicCanBeReportedAndItsUserBlocked() throws Exception {
        String other = register("13800000002");
        String topicId = Host.publish(other, "街角新开了面包店", "");
        TopicDetailActivity_ a = open(new Intent().putExtra("topic", topicId));

        a.findViewById(R.id.bottom_bar).performClick();
        // For another user's topic, the bottom bar pop-up reports with photo_chosen and blocks
        // with photo_normal after a confirm.
        popup().findViewById(R.id.photo_chosen).performClick();
        Host.await(() -> server.reports.size() == 1);
        assertEquals(topicId, server.reports.get(0).topicId());

        a.findViewById(R.id.bottom_bar).performClick();
        popup().findViewById(R.id.photo_normal).performClick();
        dialog().findViewById(R.id.confirm_right).performClick();
        Host.await(() -> !server.users.get(me).blocked.isEmpty());
        assertTrue(server.users.get(me).blocked.contains(a.topicUserId));
    }

    @Test
    @Config(shadows = Host.Gallery.class)
    public void fromANotificationTheKeyboardOpensAndTheHeaderPhotoZoomsAndSaves() throws Exception {
        String other = register("13800000002");
        // p1 is a 64 × 48 PNG that the topic carries as its photo. Host.Gallery records what is
        // added to the gallery.
        server.files.put("p1", Host.png(64, 48));
        String topicId = Host.publish(other, "晚霞", "p1");
        TopicDetailActivity_ a = open(new Intent().putExtra("topic", topicId).putExtra("notifyID", 7)
                .putExtra("isPost", false).putExtra("showKeyboard", true));
        // showKeyboard from the notification puts the focus in the reply input.
        Host.await(() -> a.findViewById(R.id.reply_input).hasFocus());

        // The header photo gets its click listener only once it has loaded.
        Host.await(() -> a.replyFragment.headerProgress.hasOnClickListeners());
        a.replyFragment.headerProgress.performClick();
        ImageView zoomed = (ImageView) dialog().findViewById(R.id.myimage);
        assertTrue(zoomed.getDrawable() != null);
        Host.longPressAndSave(zoomed);
        // The saved copy is named after the photo id, with .jpg.
        File saved = new File(StringUtils.getSaveDirectory(), "p1.jpg");
        assertTrue(saved.length() > 0);
        assertTrue(Host.Gallery.images.contains(saved.getAbsolutePath()));

        // Opened again, the photo comes from the cache, with no progress, and still shows.
        TopicDetailActivity_ again = open(new Intent().putExtra("topic", topicId));
        Host.await(() -> again.replyFragment.headerProgress.getImageView().isShown());
        assertFalse(again.replyFragment.headerProgress.getProgress().isShown());
    }

    @Test
    public void theMapShowsWhereTheTopicSpreadItsDistanceAndFitsTheCamera() throws Exception {
        String other = register("13800000002");
        String topicId = Host.publish(other, "街角新开了面包店", "");
        String far = register("13800000003");
        Host.call("POST", String.format(ApiUrls.spreadTopicUrl, topicId), new JSONObject().put("lat", 31.26).put("lon", 121.5), far);
        TopicDetailActivity_ a = open(new Intent().putExtra("topic", topicId));

        a.replyFragment.bottomView.findViewById(R.id.main_body_bottom_action).performClick();
        Host.idle(100);
        AMap map = ((MapView) a.findViewById(R.id.map_view)).getMap();
        Host.await(() -> map.getMapScreenMarkers().size() == 2);
        Host.idle(100);
        // One spread point at 31.26, 121.5 besides the origin gives two markers and a distance of
        // 4km.
        assertEquals("4km", ((TextView) a.findViewById(R.id.distance)).getText().toString());
        assertEquals(31.231, map.getCameraPosition().target.latitude, 1e-6);
        // Fitted to the recorded points (the origin alone), the camera comes as close as it goes.
        assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().zoom, 0.01);
        // The bottom bar is hidden while the map shows.
        assertEquals(View.GONE, a.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void anEmptyReplyIsNotSentAndASampleCardTakesNoReply() throws Exception {
        String topicId = Host.publish(register("13800000002"), "街角新开了面包店", "");
        TopicDetailActivity_ a = open(new Intent().putExtra("topic", topicId));
        send(a, "");
        Host.idle(500);
        // Half a second later, still no reply has reached the server.
        assertTrue(server.replies.isEmpty());
        assertTrue(popup().findViewById(R.id.photo_chosen).isShown());

        // The server's type 2 topic is a sample card. Its input says it cannot be commented on,
        // and it cannot take focus.
        TopicDetailActivity_ card = open(new Intent().putExtra("topic", server.topics.values().stream().filter(t -> t.type == 2).findFirst().get().id));
        EditText input = (EditText) card.findViewById(R.id.reply_input);
        assertEquals("示例卡片无法评论", input.getHint().toString());
        assertFalse(input.isFocusable());
    }

    @Test
    public void theSecondPageIsAskedFromTheLastReplyShown() throws Exception {
        String other = register("13800000002");
        Host.call("PUT", ApiUrls.meUrl, new JSONObject().put("nickname", "小周"), other);
        String topicId = Host.publish(other, "街角新开了面包店", "");
        for (int i = 1; i <= BackendServer.PAGE + 2; i++) {
            // Odd floors are written with myToken, whose user has no nickname in this test. Even
            // floors are written by the user given a nickname just above.
            reply(i % 2 == 0 ? other : myToken, topicId, "第" + i + "条");
        }
        TopicDetailActivity_ a = open(new Intent().putExtra("topic", topicId));
        // Only the first page loads at first.
        assertEquals(BackendServer.PAGE, a.replyFragment.replies.size());

        // Scrolling to the last reply of the first page asks for the next page.
        assertTrue(row(a, "第" + BackendServer.PAGE + "条") != null);
        Host.await(() -> a.replyFragment.replies.size() > BackendServer.PAGE);
        Host.idle(100);
        StringBuilder floors = new StringBuilder();
        for (cn.obvivik.duang.mode.TopicRepliesMode r : a.replyFragment.replies) {
            floors.append(r.position).append(' ');
        }
        // PAGE + 2 replies give floors 1 to 12, so PAGE is 10 here, and the second page follows
        // the first with no gaps or repeats.
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 ", floors.toString());
        assertTrue(row(a, "第12条") != null);
        for (int i = 1; i <= 11; i += 2) {
            // The signed-in user's own replies show an empty nickname.
            assertEquals("", ((TextView) row(a, "第" + i + "条").findViewById(R.id.nickname)).getText().toString());
        }
    }

    @Test
    public void theMapShortCutKeepsTheTopicsUser() throws Exception {
        String topicId = Host.publish(register("13800000002"), "街角新开了面包店", "");
        TopicDetailActivity_ a = Host.launch(new Intent(Host.app(), TopicDetailActivity_.class).putExtra("topic", topicId)
                .putExtra("map_view_short_cut", true).putExtra("max_distance", "3km").putExtra("read_count", 5)
                .putExtra("spread_times", 2).putExtra("topic_user_id", "u-owner"));
        // With map_view_short_cut set, the screen makes no reply fragment and takes its read count
        // and topic user from the extras.
        assertNull(a.replyFragment);
        assertEquals("5", ((TextView) a.findViewById(R.id.read_count)).getText().toString());
        assertEquals("u-owner", a.topicUserId);
    }
}
