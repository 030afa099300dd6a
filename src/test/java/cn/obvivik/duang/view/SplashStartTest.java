/*
 * Runs SplashActivity through Host.splash, which returns the intent the splash goes on to, against
 * a fresh BackendServer. A signed-in start from a notification must hand its extras to
 * NewMainActivity, renew the token at the server and leave one reminder alarm. A later plain start
 * must carry none of those extras and must not ask for the launcher shortcut again. With no token,
 * the splash goes to registration.
 */
package cn.obvivik.duang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.receiver.AlarmScheduler;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Job 1: the start of a signed-in user from a notification, then from the launcher again; the start without a token. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Counts the broadcasts the app has sent with the launcher's install-shortcut action.
     */
    private static long shortcutRequests() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
    }

    @Test
    public void notificationTapReachesTheMainScreenWithItsExtras() throws Exception {
        assertTrue(ImageLoader.getInstance().isInited());
        String userId = Host.signIn(server, "13800000021");
        // Cleared so that the later wait on userId can only pass once the splash has signed in
        // again with the stored token.
        AppContext.userId = null;
        AlarmScheduler.scheduleAlarm(4); // the reminder left by the last run

        Intent tap = new Intent(Host.app(), SplashActivity.class).putExtra("topic", "t1").putExtra("notifyID", 7)
                .putExtra("isPost", true).putExtra("showKeyboard", true).putExtra("notifyType", 4);
        Intent main = Host.splash(tap);
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("t1", main.getStringExtra("topic"));
        assertEquals(7, main.getIntExtra("notifyID", 0));
        assertTrue(main.getBooleanExtra("isPost", false));
        assertTrue(main.getBooleanExtra("showKeyboard", false));
        assertEquals(4, main.getIntExtra("notifyType", 0));
        Host.await(() -> userId.equals(AppContext.userId)); // the token was renewed at the server
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager)
                Host.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // The alarm scheduled with 4 before the start does not stay as a second entry: one alarm
        // remains, and its times extra is 2.
        assertEquals(1, alarms.size());
        assertEquals(2, shadowOf(alarms.get(0).operation).getSavedIntent().getIntExtra("times", 0));

        Intent again = Host.splash();
        assertFalse(again.hasExtra("topic"));
        assertFalse(again.hasExtra("notifyType"));
        // Two starts in this test give only one shortcut request.
        assertEquals(1, shortcutRequests());
    }

    @Test
    public void noTokenOpensRegistration() {
        // The first-run flag is off and nobody is signed in, so the missing token alone sets where
        // the splash goes.
        PrefsHelper.putBoolean(Host.app(), "isappfirstrun", false);
        assertEquals(UserRegiestActivity.class.getName(), Host.splash().getComponent().getClassName());
    }
}
