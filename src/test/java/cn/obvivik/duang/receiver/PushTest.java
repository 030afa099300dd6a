package cn.obvivik.duang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.AboutUsActivity;
import cn.obvivik.duang.service.MyLocService;
import cn.obvivik.duang.view.NetActivity;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view.SplashActivity;
import cn.obvivik.duang.view.UserActionMessageActivity;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

/** Pushes from the XG stand-in: refreshed in the app, or notified and opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BackendServer server;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        // A fresh process: no screen of the app in front.
        AppContext.isActivityVisible = AppContext.mainResumed = false;
    }

    @After
    public void stopServer() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** A push as the XG stand-in delivers it. */
    static void push(String content, String topicId, int type) throws Exception {
        Host.app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", content)
                .putExtra("custom_content", new JSONObject().put("topicId", topicId).put("type", type).toString()));
        Host.idle(10);
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Puts the phone's clock at the given hour of the day. */
    static void clockAt(int hour) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        int utc = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int offset = Math.floorMod(hour - utc + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    private String postedTopic(String phone, String title) throws Exception {
        Host.call("GET", ApiUrls.authCodeUrl.replace("%s", phone), null, null);
        String token = "bearer " + new JSONObject(Host.call("POST", ApiUrls.registerUrl, new JSONObject()
                .put("phone", phone).put("authCode", server.smsCode(phone)).put("uuid", "u-" + phone)
                .put("lat", 31.231).put("lon", 121.471).put("clientType", "0"), null)
                .getJSONArray("message").getString(0)).getString("token");
        return Host.call("POST", ApiUrls.addTopicUrl, new JSONObject().put("title", title).put("lat", 31.231)
                .put("lon", 121.471).put("shareLocation", true).put("photos", "").put("topicGroups", ""), token)
                .getJSONArray("message").getJSONObject(0).getString("_id");
    }

    @Test
    public void pushInTheBackgroundIsNotifiedAndATapStartsTheApp() throws Exception {
        clockAt(12);
        push("有人回复了你的帖子", "t42", 5);
        Notification n = notifications().getAllNotifications().get(0);
        assertEquals("有人回复了你的帖子", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);

        n.contentIntent.send();
        Host.idle(10);
        Intent started = Host.nextStarted();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t42", started.getStringExtra("topic"));
        assertNull(Host.nextStarted());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void pushWhileTheMainScreenIsInFrontShowsItsTopic() throws Exception {
        Host.signIn(server, "13800000021");
        PrefsHelper.putBoolean(Host.app(), "is_finish_card_guide", true);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Host.await(() -> main.findViewById(R.id.empty_layout).isShown());
        String topic = postedTopic("13800000022", "楼下有只猫");

        push("附近有新鲜事", topic, 0);
        Host.await(() -> main.findViewById(R.id.list_swipe).findViewById(R.id.message_content) != null);
        TextView text = (TextView) main.findViewById(R.id.list_swipe).findViewById(R.id.message_content);
        assertEquals("楼下有只猫", text.getText().toString());
        push("有人关注了你", "u1", 4);
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void aTapWhileTheAppIsInFrontOpensOneScreenOfItsType() throws Exception {
        PrefsHelper.putString(Host.app(), "user_id", "u7");
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        int[] types = {0, 4, 5};
        String[] screens = {NewMainActivity.class.getName(), UserActionMessageActivity.class.getName(),
                TopicDetailActivity_.class.getName()};
        for (int i = 0; i < types.length; i++) {
            push("消息", "t" + i, types[i]);
            notifications().getAllNotifications().get(0).contentIntent.send();
            Host.idle(10);
            Intent started = Host.nextStarted();
            assertEquals(screens[i], started.getComponent().getClassName());
            assertNull(Host.nextStarted());
        }
    }

    @Test
    public void soundFollowsTheSettingAndTheHour() throws Exception {
        clockAt(23);
        push("深夜", "t1", 5);
        PrefsHelper.putBoolean(Host.app(), "nitification_sound", false);
        clockAt(12);
        push("中午", "t2", 5);
        for (Notification n : notifications().getAllNotifications()) {
            assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
        }
    }
    /** The id of the one notification shown. */
    static int onlyNotification() {
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, nm.getActiveNotifications().length);
        return nm.getActiveNotifications()[0].getId();
    }

    @Test
    public void pausingFromANotificationStopsPushesForTwoHours() throws Exception {
        BackendServer.User me = server.users.get(Host.signIn(server, "13800000031"));
        push("有人回复了你的帖子", "t1", 5);
        NetActivity pause = Robolectric.buildActivity(NetActivity.class, new Intent(Host.app(), NetActivity.class)
                .putExtra("notifyID", onlyNotification()).putExtra("topic", "t1")).setup().get();
        Host.await(pause::isFinishing);
        assertTrue(notifications().getAllNotifications().isEmpty());
        long until = Long.parseLong(PrefsHelper.getString(Host.app(), "tempNoPush"));
        assertEquals(2 * 3600 * 1000L, until - System.currentTimeMillis(), 60000);
        assertTrue(me.pushPausedUntil > System.currentTimeMillis());

        push("又有人回复了你", "t2", 5);
        assertTrue(notifications().getAllNotifications().isEmpty());
        PrefsHelper.putString(Host.app(), "tempNoPush", String.valueOf(System.currentTimeMillis() - 1));
        push("两小时后", "t3", 5);
        assertEquals(1, notifications().getAllNotifications().size());
    }

    @Test
    public void theServiceStartedFromANotificationPausesPushesToo() throws Exception {
        BackendServer.User me = server.users.get(Host.signIn(server, "13800000032"));
        push("有人回复了你的帖子", "t1", 5);
        Robolectric.buildService(MyLocService.class, new Intent(Host.app(), MyLocService.class)
                .putExtra("notifyID", onlyNotification())).create().startCommand(0, 1);
        assertTrue(notifications().getAllNotifications().isEmpty());
        Host.await(() -> !PrefsHelper.getString(Host.app(), "tempNoPush").isEmpty());
        assertEquals("静音操作成功，2小时内将不会收到推送", ShadowToast.getTextOfLatestToast());
        assertTrue(me.pushPausedUntil > System.currentTimeMillis());
    }
}
