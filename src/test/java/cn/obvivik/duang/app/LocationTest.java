/*
 * Checks that a location fix updates the shared AppContext fields and the stored preferences, and
 * that a later fix is handed to the share handler as a message once a location request is flagged.
 * AppContext holds static state, so the test clears the request flag in a finally block to keep it
 * from leaking into other tests.
 */
package cn.obvivik.duang.app;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.obvivik.duang.Host;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.fragment.ShareMessageHandler;

/** The phone's fixes reach the app through the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlaceGeocoder.class)
public class LocationTest {

    @Test
    public void aFixKeepsTheAddressAndTheCoordinatesAndIsHandedOnWhenAsked() {
        Host.fix(31.2304, 121.4737);
        // The test waits on the latitude because the fix is not applied by the time the call
        // returns; exact double equality works because the same literal is stored.
        Host.await(() -> AppContext.latitude == 31.2304);
        assertEquals(121.4737, AppContext.longitude, 0);
        assertEquals("上海市黄浦区", AppContext.address);
        assertEquals("上海市黄浦区", PrefsHelper.getString(Host.app(), "loc_address"));
        // Coordinates are kept as their decimal strings, so 31.2304 reads back as "31.2304".
        assertEquals("31.2304", PrefsHelper.getString(Host.app(), "lat"));
        assertEquals("121.4737", PrefsHelper.getString(Host.app(), "lon"));

        final Object[] handed = new Object[1];
        AppContext.shareMessageHandler = new ShareMessageHandler(null) {
            @Override
            public void handleMessage(Message msg) {
                // Joins what and obj into one string so a single assertion covers both.
                handed[0] = msg.what + " " + msg.obj;
            }
        };
        AppContext.locationRequested = true;
        try {
            // A minute passes between the two fixes, and the second fix, 0.01 away on each axis,
            // is the one expected to be handed on.
            Host.idle(60000);
            Host.fix(31.2404, 121.4837);
            Host.await(() -> handed[0] != null);
            // The handed message carries the geocoded place name, not the coordinates.
            assertEquals("1997 上海市黄浦区", handed[0]);
        } finally {
            AppContext.locationRequested = false;
        }
    }
}
