/*
 * Exercises the main card deck against a fresh BackendServer, with a signed-in user me and a
 * nearby user 小王 whose posts arrive as cards. open launches through the splash screen and waits
 * past the first reload. Cards are driven with real touch events sent to the decor view: drag
 * makes the raw gesture, swipe adds slide time, and tap presses at a point. Swiping up spreads a
 * card with the user's location and swiping down skips it. The tests cover paging, the card guide,
 * reload by button, alarm and push, shaking to undo, the unread count, back to exit, and a card's
 * links and share.
 */
package cn.obvivik.duang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.swipe.view.SlideOutListener;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;
import cn.obvivik.duang.view_a.MineActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * The main card deck (job 5) and a card's actions (job 6) as a signed-in user runs them, with the
 * cards that other users nearby publish through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    private BackendServer server;
    /**
     * me is the signed-in id. other is the current nearby user's token and otherId that user's id,
     * and both are replaced by every register call.
     */
    private String me, other, otherId;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.start();
        me = Host.signIn(server, "13800000001");
        // Marks the card guide as done so tests start on real cards; one test turns it back off.
        PrefsHelper.putBoolean(Host.app(), "is_finish_card_guide", true);
        register("13800000002");
        // The app's location used for spreads, near the other users' registration point.
        AppContext.latitude = 31.25;
        AppContext.longitude = 121.5;
    }

    /** Another user nearby, 小王, who publishes next. */
    private void register(String phone) throws Exception {
        String[] user = Host.register(server, phone, 31.231, 121.471);
        otherId = user[0];
        other = user[1];
        // The nickname is set through the API with the new user's own token, so every registered
        // user shows as 小王.
        Host.call("PUT", ApiUrls.meUrl, new JSONObject().put("nickname", "小王"), other);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Another user nearby publishes; the signed-in user receives it as a card. */
    private String publish(String title, String photos) throws Exception {
        return Host.publish(other, title, photos);
    }

    /** The app's start: the splash screen opens the main screen for the stored token. */
    private static NewMainActivity open() throws Exception {
        NewMainActivity main = Host.launch(Host.splash());
        // past the reload that the screen asks for 1.5 s after it opens, and its reply
        Host.idle(2000);
        Host.settle();
        return main;
    }

    /** The text of the card in front (the deck's top layer), or null. */
    private static String topCard(NewMainActivity main) {
        // Child 2 is the deck's top layer. A card without message_content, or a hidden deck,
        // counts as no card.
        View v = ((ViewGroup) main.deckView.getChildAt(2)).findViewById(R.id.message_content);
        return v == null || !main.deckView.isShown() ? null : ((TextView) v).getText().toString();
    }

    /** A finger drags the card by dy and lifts it, and the card slides on. */
    private static void swipe(NewMainActivity main, int dy) {
        drag(main, dy);
        // 300 ms covers the card's slide after the finger lifts.
        Host.idle(300);
    }

    /** A finger drags the card by dy and lifts it. */
    private static void drag(NewMainActivity main, int dy) {
        View decor = main.getWindow().getDecorView();
        int[] at = new int[2];
        main.deckView.getLocationInWindow(at);
        // The centre of the deck in window coordinates, because the events go to the decor view.
        float x = at[0] + main.deckView.getWidth() / 2f, y = at[1] + main.deckView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves of dy/4 each, 10 ms apart, then a lift at the full offset after 50 ms. For dy
        // -200, y moves by -50, -100, -150 and -200.
        for (int i = 1; i <= 4; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A finger taps the view at a point of it. */
    private static void tap(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Events go to the root view, so they are routed the way real touches are.
        View decor = v.getRootView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + dx, at[1] + dy, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy, 0));
        // Gives the click's handling time to run.
        Host.idle(100);
    }

    private void awaitCard(NewMainActivity main, String title) {
        // Matches by suffix because the card text starts with the author's nickname.
        Host.await(() -> topCard(main) != null && topCard(main).endsWith(title));
    }

    @Test
    public void upSpreadsAndDownSkipsFromTheUsersPlaceAndTheLastCardLoadsThePageBefore() throws Exception {
        List<String> ids = new ArrayList<>();
        // Cards 5 and 10 come from newly registered users. They are also named 小王, so only their
        // ids differ.
        for (int i = 1; i <= 11; i++) {
            if (i % 5 == 0) {
                register("1380000010" + i);
            }
            ids.add(publish("卡片" + i, ""));
        }
        NewMainActivity main = open();
        // The newest card is on top.
        awaitCard(main, "卡片11");
        assertTrue(topCard(main).startsWith("小王"));

        // Swiping up must record a spread by me at the app's current location.
        swipe(main, -200);
        Host.await(() -> !server.topics.get(ids.get(10)).spreads.isEmpty());
        BackendServer.Spread spread = server.topics.get(ids.get(10)).spreads.get(0);
        assertEquals(me, spread.userId());
        assertEquals(31.25, spread.lat(), 1e-9);
        assertEquals(121.5, spread.lon(), 1e-9);

        // Moved before the skips to show that the server's stored location follows the app's.
        AppContext.latitude = 31.26;
        // Skips cards 10 down to 2, which with card 11 make up a first page of ten.
        for (int i = 10; i >= 2; i--) {
            awaitCard(main, "卡片" + i);
            swipe(main, 200);
        }
        // the last card of the page asks for the cards received before it
        awaitCard(main, "卡片1");
        // All ten cards of the first page are handled: one spread and nine skips.
        assertEquals(10, server.received.stream().filter(r -> r.handled).count());
        assertEquals(1, server.topics.values().stream().filter(t -> !t.spreads.isEmpty()).count());
        assertEquals(31.26, server.users.get(me).lat, 1e-9);
        // Skipping the last card leaves the empty page showing and the deck hidden.
        swipe(main, 200);
        Host.await(() -> main.emptyView.isShown());
        assertFalse(main.deckView.isShown());
    }

    @Test
    public void aNewUsersFirstDeckIsTheCardGuidesSamplesThenTheCardsReceivedThenNewCards() throws Exception {
        // With the guide not finished, the deck starts with the server's sample cards.
        PrefsHelper.putBoolean(Host.app(), "is_finish_card_guide", false);
        String id = publish("第一张", "");
        NewMainActivity main = open();
        // The samples come in reverse order, with SAMPLES[1] on top.
        awaitCard(main, BackendServer.SAMPLES[1]);
        swipe(main, -200);
        awaitCard(main, BackendServer.SAMPLES[0]);
        swipe(main, 200);
        awaitCard(main, "第一张");
        // Getting past the samples marks the guide as done.
        assertTrue(PrefsHelper.getBoolean(Host.app(), "is_finish_card_guide"));
        Host.idle(2000);
        swipe(main, -200);
        Host.await(() -> !server.topics.get(id).spreads.isEmpty());
        Host.await(() -> main.emptyView.isShown());
        // once the received cards are handled, a new card nearby shows on reload
        publish("第二张", "");
        // A tap near the corner of the reload image asks for new cards.
        tap(main.findViewById(R.id.reloadImage), 5, 5);
        awaitCard(main, "第二张");
    }

    @Test
    public void aDragWhileACardSlidesOutLeavesItToSlide() throws Exception {
        publish("二", "");
        publish("三", "");
        NewMainActivity main = open();
        awaitCard(main, "三");
        List<Object> out = new ArrayList<>();
        // A proxy records each onSlideOut argument and forwards every call to main. This only
        // works because main itself implements SlideOutListener.
        main.deckView.setOnSlideOutListener((SlideOutListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SlideOutListener.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onSlideOut")) out.add(args[0]);
                    return m.invoke(main, args);
                }));
        // the second drag comes before the first card's 200 ms slide has run
        drag(main, -200);
        swipe(main, -200);
        awaitCard(main, "二");
        // Two drags were made, but only one slide-out was reported.
        assertEquals(1, out.size());
    }

    @Test
    public void theEmptyPageReloadsByButtonAlarmAndPush() throws Exception {
        // Alarms run as the clock passes them, so the empty page's reload fires during idle.
        ShadowAlarmManager.setAutoSchedule(true);
        NewMainActivity main = open();
        Host.await(() -> main.emptyView.isShown());

        publish("按钮", "");
        tap(main.findViewById(R.id.reloadImage), 5, 5);
        awaitCard(main, "按钮");
        swipe(main, 200);
        Host.await(() -> main.emptyView.isShown());

        publish("闹钟", "");
        // the empty page's alarm reloads 30 s after it showed
        Host.idle(29000);
        // One second short of 30 s, nothing has reloaded yet.
        assertTrue(main.emptyView.isShown());
        // This brings the clock past the 30 s mark.
        Host.idle(2000);
        awaitCard(main, "闹钟");
        swipe(main, 200);
        Host.await(() -> main.emptyView.isShown());

        // the push service hands the new card's push to the app while the empty page shows
        String pushed = publish("推送", "");
        // Type 0 is the type the main screen reloads for.
        Host.push("推送", pushed, 0);
        awaitCard(main, "推送");
        // a push of another type only marks the menu while the screen is in front
        Host.push("有人关注了你", "u1", 4);
        assertTrue(Host.notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void shakingBringsBackTheLastCard() throws Exception {
        SensorManager sensors = (SensorManager) Host.app().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered with the sensor manager so that the screen's shake
        // listener can attach to it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        publish("一", "");
        publish("二", "");
        publish("三", "");
        NewMainActivity main = open();
        awaitCard(main, "三");
        swipe(main, -200);
        awaitCard(main, "二");
        for (int i = 0; i < 4; i++) {
            // Four strong readings, the count that ShakeDetectorTest shows is needed for one
            // shake.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {20, 0, 9.8f}).build());
        }
        Host.idle(500);
        // The shake shows this toast and brings the skipped card 三 back on top.
        assertEquals("滑动卡片", ShadowToast.getTextOfLatestToast());
        awaitCard(main, "三");
    }

    @Test
    public void theTitleBarShowsUnreadSignsInAgainAndOpensMine() throws Exception {
        // The other user follows me, which gives one unread item.
        Host.call("POST", String.format(ApiUrls.followUrl, me), null, other);
        // loginState starts at 0, and the screen must set it to 1.
        AppContext.loginState = "0";
        NewMainActivity main = open();
        TextView count = main.findViewById(R.id.countText);
        Host.await(() -> count.isShown());
        assertEquals("1", count.getText().toString());
        Host.await(() -> AppContext.loginState.equals("1"));

        tap(main.findViewById(R.id.link_my_menu), 5, 5);
        Host.started(MineActivity.class);
    }

    @Test
    public void backTwiceWithin700MillisecondsExits() throws Exception {
        NewMainActivity main = open();
        // The same DOWN event is dispatched each time.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.tip_exit), ShadowToast.getTextOfLatestToast());
        // Waiting more than 700 ms makes the next press a first press again, so it only shows the
        // toast. The press after it, within 700 ms, finishes the screen.
        Thread.sleep(800);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCardShowsItsPhotoOpensItsTopicAndUserAndSharesToWeChat() throws Exception {
        // A 64 by 48 PNG is stored under the photo id that the topic names.
        server.files.put("photo1", Host.png(64, 48));
        String topic = publish("河边的晚霞", "photo1");
        NewMainActivity main = open();
        ViewGroup card = (ViewGroup) main.deckView.getChildAt(2);
        // The photo view is added to the card later, so the test waits for it.
        Host.await(() -> card.findViewById(R.id.progress_bar) != null);
        ImageView photo = ((DrawProgressView) card.findViewById(R.id.progress_bar)).getImageView();
        TextView text = card.findViewById(R.id.message_content);
        Host.await(() -> photo.isShown() && text.isShown());
        assertNotNull(photo.getDrawable());
        // The text is the nickname, two spaces, then the title.
        assertEquals("小王  河边的晚霞", text.getText().toString());

        // Character 8 lies in the title, which opens the topic; character 1 lies in the nickname,
        // which opens the author's posts.
        tap(text, text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(8), text.getPaddingTop() + 10);
        Intent open = Host.started(TopicDetailActivity_.class);
        assertEquals(topic, open.getStringExtra("topic"));

        tap(text, text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(1), text.getPaddingTop() + 10);
        open = Host.started(UserPostActivity.class);
        assertEquals(otherId, open.getStringExtra("my_user_info_tag"));

        View share = card.findViewById(R.id.share_text);
        tap(share, share.getWidth() / 2f, share.getHeight() / 2f);
        // IWXAPI.lastRequest holds the last request sent. Its message is a web page link ending in
        // the topic's path, with the topic title and a thumbnail.
        WXMediaMessage sent = ((SendMessageToWX.Req) IWXAPI.lastRequest).message;
        assertTrue(((WXWebpageObject) sent.mediaObject).webpageUrl.endsWith("topics/" + topic));
        assertEquals("河边的晚霞", sent.title);
        assertNotNull(sent.thumbData);
    }
}
