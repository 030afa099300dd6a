/*
 * Drives the app's push handling from delivery to tap. Host.push delivers a message with text, a
 * target id and a type; the app posts a notification, and the test sends its content intent to see
 * which screen or service starts. Further tests check that a message without custom content posts
 * nothing and that sound depends on a setting and on the hour. Pausing from a notification must
 * write a deadline to prefs and to the server, and later pushes are held back until that deadline
 * passes. Each test resets AppContext's visibility flags, and the default time zone changed by
 * clockAt is put back afterwards.
 */
package cn.obvivik.duang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.AboutUsActivity;
import cn.obvivik.duang.service.MyLocService;
import cn.obvivik.duang.view.NetActivity;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view.SplashActivity;
import cn.obvivik.duang.view.UserActionMessageActivity;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.tencent.android.tpush.XGPushBaseReceiver;

/** Pushes from the XG stand-in: notified and opened by a tap, or muted (the main screen in front refreshes: NewMainActivityTest). */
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

    /** Puts the phone's clock at the given hour of the day. */
    static void clockAt(int hour) {
        // The hour is read in UTC first, so the offset is computed from a known base.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        int utc = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset in -12..11 that makes the local hour equal hour. At 03 UTC,
        // asking for 12 gives floorMod(21, 24) - 12 = 9, so GMT+9.
        int offset = Math.floorMod(hour - utc + 12, 24) - 12;
        // %+d always writes the sign, giving ids such as GMT+9, GMT-5 or GMT+0.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    @Test
    public void pushInTheBackgroundIsNotifiedAndATapStartsTheApp() throws Exception {
        // At noon the notification must carry DEFAULT_SOUND; the 23:00 case below is silent.
        clockAt(12);
        Host.push("有人回复了你的帖子", "t42", 5);
        Notification n = Host.notifications().getAllNotifications().get(0);
        assertEquals("有人回复了你的帖子", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Masking with DEFAULT_SOUND ignores any other default bits, such as vibration.
        assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);

        n.contentIntent.send();
        Host.idle(10);
        // With no screen in front, the tap goes through SplashActivity with the target id in the
        // topic extra. Nothing else is started, and the notification is removed.
        Intent started = Host.started(SplashActivity.class);
        assertEquals("t42", started.getStringExtra("topic"));
        assertNull(Host.nextStarted());
        assertTrue(Host.notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void aPushWithoutCustomContentIsDropped() throws Exception {
        // The intent has only a content extra and no custom content, so the receiver must post
        // nothing.
        Host.app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", "系统消息"));
        Host.idle(10);
        assertTrue(Host.notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void aTapWhileTheAppIsInFrontOpensOneScreenOfItsType() throws Exception {
        // A stored user id and a running AboutUsActivity put the app in front for the loop below.
        PrefsHelper.putString(Host.app(), "user_id", "u7");
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        // Push types are paired by index with the screen a tap opens directly: 0 opens the main
        // screen, 4 the user action messages and 5 the topic detail.
        int[] types = {0, 4, 5};
        String[] screens = {NewMainActivity.class.getName(), UserActionMessageActivity.class.getName(),
                TopicDetailActivity_.class.getName()};
        for (int i = 0; i < types.length; i++) {
            Host.push("消息", "t" + i, types[i]);
            // get(0) relies on each earlier notification having been cleared by its tap.
            Host.notifications().getAllNotifications().get(0).contentIntent.send();
            Host.idle(10);
            Intent started = Host.nextStarted();
            assertEquals(screens[i], started.getComponent().getClassName());
            // Exactly one screen is started per tap.
            assertNull(Host.nextStarted());
        }
    }

    @Test
    public void soundFollowsTheSettingAndTheHour() throws Exception {
        // The 23:00 push is silent because of the hour. The noon push comes after sound is turned
        // off, so it is silent because of the setting.
        clockAt(23);
        Host.push("深夜", "t1", 5);
        // The preference key is used exactly as spelled.
        PrefsHelper.putBoolean(Host.app(), "nitification_sound", false);
        clockAt(12);
        Host.push("中午", "t2", 5);
        for (Notification n : Host.notifications().getAllNotifications()) {
            assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
        }
    }

    /** The id of the one notification shown. */
    static int onlyNotification() {
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails unless exactly one notification is active, so the id returned is unambiguous.
        assertEquals(1, nm.getActiveNotifications().length);
        return nm.getActiveNotifications()[0].getId();
    }

    @Test
    public void pausingFromANotificationStopsPushesForTwoHours() throws Exception {
        BackendServer.User me = server.users.get(Host.signIn(server, "13800000031"));
        Host.push("有人回复了你的帖子", "t1", 5);
        // NetActivity, started with notifyID and topic, pauses pushes and finishes on its own. The
        // test waits for that.
        NetActivity pause = Robolectric.buildActivity(NetActivity.class, new Intent(Host.app(), NetActivity.class)
                .putExtra("notifyID", onlyNotification()).putExtra("topic", "t1")).setup().get();
        Host.await(pause::isFinishing);
        assertTrue(Host.notifications().getAllNotifications().isEmpty());
        // tempNoPush holds an absolute deadline in epoch milliseconds, stored as a string.
        long until = Long.parseLong(PrefsHelper.getString(Host.app(), "tempNoPush"));
        // The deadline is about two hours ahead, with a minute of slack for the time spent in
        // between.
        assertEquals(2 * 3600 * 1000L, until - System.currentTimeMillis(), 60000);
        // The pause is also recorded on the server for this user.
        assertTrue(me.pushPausedUntil > System.currentTimeMillis());

        Host.push("又有人回复了你", "t2", 5);
        assertTrue(Host.notifications().getAllNotifications().isEmpty());
        // Moving the deadline just into the past lets the next push through without waiting two
        // hours.
        PrefsHelper.putString(Host.app(), "tempNoPush", String.valueOf(System.currentTimeMillis() - 1));
        Host.push("两小时后", "t3", 5);
        assertEquals(1, Host.notifications().getAllNotifications().size());
    }

    @Test
    public void theServiceStartedFromANotificationPausesPushesToo() throws Exception {
        BackendServer.User me = server.users.get(Host.signIn(server, "13800000032"));
        Host.push("有人回复了你的帖子", "t1", 5);
        // The service is given only notifyID. It must cancel that notification, store the deadline
        // and report the result in a toast.
        Robolectric.buildService(MyLocService.class, new Intent(Host.app(), MyLocService.class)
                .putExtra("notifyID", onlyNotification())).create().startCommand(0, 1);
        assertTrue(Host.notifications().getAllNotifications().isEmpty());
        // The prefs write can come after the cancel, so the test polls for it.
        Host.await(() -> !PrefsHelper.getString(Host.app(), "tempNoPush").isEmpty());
        assertEquals("静音操作成功，2小时内将不会收到推送", ShadowToast.getTextOfLatestToast());
        assertTrue(me.pushPausedUntil > System.currentTimeMillis());
    }
}
