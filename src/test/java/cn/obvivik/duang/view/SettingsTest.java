/*
 * Drives the settings screen under Robolectric against a BackendServer that is started fresh for
 * each test. The first test seeds the user's push settings at the server and opens the screen from
 * MineActivity's menu. It changes the settings with a switch and two pop-up lists, checks the
 * server after the back button has finished the screen, and reopens the screen to see the saved
 * values. The second test covers the phone-side switches, which reach preferences once the screen
 * pauses, and the about row.
 */
package cn.obvivik.duang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view_a.MineActivity;

/** The settings screen: push settings kept at the server, sound and vibrate on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Slides a switch with a finger and lets go at x. */
    static void slide(View wiperSwitch, float x) {
        // Both events carry the same time t and no move comes between them. The tests let go at x
        // = 0 and then expect the setting to be off.
        long t = SystemClock.uptimeMillis();
        wiperSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wiperSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** Picks an option of the list that a settings row pops up. */
    static void choose(SettingActivity screen, int row, int option) {
        screen.findViewById(row).performClick();
        // The pop-up reuses the ids photo_camera, photo_chosen and photo_normal for its three
        // options, so option 0, 1 or 2 picks one of them; choose(screen, R.id.setting_count_rl, 2)
        // clicks photo_normal, and an index above 2 throws ArrayIndexOutOfBoundsException.
        Host.popup().findViewById(new int[] {R.id.photo_camera, R.id.photo_chosen, R.id.photo_normal}[option]).performClick();
    }

    @Test
    public void pushSettingsAreShownChangedAndSavedOnTheWayBack() throws Exception {
        // The user is changed at the server before the screen opens, so the values read below can
        // only have come from the server.
        BackendServer.User me = server.users.get(Host.signIn(server, "13800000041"));
        me.acceptHot = false;
        me.countPerDay = 30;
        MineActivity mine = Host.launch(new Intent(Host.app(), MineActivity.class));
        mine.findViewById(R.id.menu_setting).performClick();
        SettingActivity screen = Host.launch(Host.nextStarted());
        TextView count = screen.findViewById(R.id.setting_count_text);
        // The settings fill in after the screen is up, so the test waits for the count text before
        // reading any row.
        Host.await(() -> count.getText().length() > 0);
        assertEquals("30", count.getText().toString());
        assertEquals("最新", ((TextView) screen.findViewById(R.id.setting_type_text)).getText().toString());
        assertEquals("附近", ((TextView) screen.findViewById(R.id.setting_source_text)).getText().toString());

        slide(screen.findViewById(R.id.setting_nopush_switch), 0);
        choose(screen, R.id.setting_source_rl, 1);
        choose(screen, R.id.setting_count_rl, 2);
        // Nothing is checked at the server before this click. Option 2 of the count list sets
        // countPerDay to 0, which the reopened screen shows as 不限.
        screen.findViewById(R.id.layout_title_back).performClick();
        Host.await(screen::isFinishing);
        assertFalse(me.isPushed);
        assertFalse(me.acceptNear);
        assertEquals(0, me.countPerDay);

        SettingActivity again = Host.launch(new Intent(Host.app(), SettingActivity.class));
        TextView shown = again.findViewById(R.id.setting_count_text);
        Host.await(() -> shown.getText().length() > 0);
        assertEquals("不限", shown.getText().toString());
        assertEquals("全部", ((TextView) again.findViewById(R.id.setting_source_text)).getText().toString());
    }

    @Test
    public void soundAndVibrateStayOnThePhoneAndAboutOpens() throws Exception {
        Host.signIn(server, "13800000042");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();
        // A volume key must not close the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Host.settle();
        assertFalse(screen.isFinishing());
        slide(screen.findViewById(R.id.setting_sound_switch), 0);
        screen.findViewById(R.id.setting_about_rl).performClick();
        Host.started(AboutUsActivity.class);
        // Preferences are read only after pause. Each read passes the default opposite to what it
        // expects, so it passes only if a value was written: sound false against default true,
        // vibrate true against default false.
        controller.pause();
        assertFalse(PrefsHelper.getBooleanWithDefault(Host.app(), "nitification_sound", true));
        assertTrue(PrefsHelper.getBooleanWithDefault(Host.app(), "nitification_vibrate", false));
    }
}
