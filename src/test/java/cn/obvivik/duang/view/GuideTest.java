/*
 * Runs the first-run guide. swipeLeft drags a finger across the ViewPager with real touch events,
 * so page changes go through the pager's own gesture handling. The first test walks all five
 * pages, checks the dot indicator, and then uses the enter button to reach registration. The
 * second test removes the network and checks that the guide disables entering and offers the
 * system settings. It then restores the network and a stored token and checks that the guide
 * recovers.
 */
package cn.obvivik.duang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

/** Job 2: the first-run guide, swiped through its pages, and its network check. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** A finger drawn from right to left across the pager. */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        // The finger starts at 90% of the width, halfway down.
        int y = pager.getHeight() / 2, from = pager.getWidth() * 9 / 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of from/12 each, 10 ms apart. With a width of 1000, from is 900 and the
            // finger goes from 900 to 150 in steps of 75.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * from / 12, y, 0));
        }
        // The finger lifts at from/12 after 110 ms, a fast fling to the left.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, from / 12, y, 0));
        // Gives the pager's settle animation time to finish.
        Host.idle(1000);
    }

    @Test
    public void fivePagesWithDotsLeadToRegistration() {
        GuideActivity guide = Host.launch(Host.splash());
        // Laying out gives the pager a real size, which swipeLeft needs for its coordinates.
        Host.layOut(guide);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        ViewGroup dots = guide.findViewById(R.id.guide_page_indicator);
        for (int page = 1; page < 5; page++) {
            swipeLeft(pager);
            assertEquals(page, pager.getCurrentItem());
            if (page < 4) {
                // Only on the first four pages is exactly the dot for the current page enabled. On
                // the fifth, the indicator is hidden instead.
                for (int d = 0; d < 4; d++) assertEquals(d == page, dots.getChildAt(d).isEnabled());
            }
        }
        assertEquals(View.INVISIBLE, dots.getVisibility());
        View enter = guide.findViewById(R.id.back_button);
        // The enter button is enabled only after a delay, which this waits out.
        Host.idle(600);
        assertTrue(enter.isEnabled());
        enter.performClick();
        Host.started(UserRegiestActivity.class);
    }

    @Test
    public void withoutNetworkItOffersSettingsThenLetsASignedInUserIn() {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // There is no active network from here on. The original info is kept so it can be restored
        // later.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(GuideActivity.class).setup().pause().stop().destroy();
        Host.idle(600);
        GuideActivity guide = Host.launch(new Intent(Host.app(), GuideActivity.class));
        View enter = guide.findViewById(R.id.back_button), settings = guide.findViewById(R.id.settings_button);
        Host.idle(600);
        assertFalse(enter.isEnabled());
        assertTrue(settings.isEnabled());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.loading_text).getVisibility());
        settings.performClick();
        // The settings button starts the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, Host.nextStarted().getAction());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // With a token stored and the network back, entering leads to the main screen instead of
        // registration.
        PrefsHelper.putString(Host.app(), "app_token", "bearer t");
        // Within this time the guide checks again and enables entering.
        Host.idle(600);
        assertTrue(enter.isEnabled());
        assertFalse(settings.isEnabled());
        enter.performClick();
        Host.started(NewMainActivity.class);
    }
}
