/*
 * Drives at most five screens. Each screen is saved as an image, then the looper is idled one
 * second at a time, up to ten seconds, until the app starts another activity, which Host.launch
 * builds and shows. The walk ends early when a screen starts nothing, and the server is stopped
 * however the run ends.
 */
package cn.obvivik.duang;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import cn.obvivik.duang.view.SplashActivity;

/**
 * The start: runs the app in its host as a user starts it. It starts the backend stand-in,
 * launches SplashActivity, lets the app's own timers and navigation run, follows each screen that
 * the app starts, and saves a screenshot of each under target/screens while printing its name.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Caps the walk at five screens, so a pair of screens that start each other cannot run
            // forever.
            for (int step = 0; step < 5; step++) {
                System.out.println("[start] screen: " + screen.getClass().getName());
                System.out.println("[start] saved " + Host.screenshot(screen, step + "-" + screen.getClass().getSimpleName()));
                Intent next = null;
                // Checked after every second of looper time: a screen that starts its next one
                // after a 3 s delay is caught on the third pass, well before the ten-second cap.
                for (int second = 0; second < 10 && next == null; second++) {
                    Host.idle(1000);
                    next = Host.nextStarted();
                }
                // Nothing started within ten seconds means the app has come to rest on this
                // screen.
                if (next == null) {
                    break;
                }
                screen = Host.launch(next);
            }
        } finally {
            server.stop();
        }
    }
}
