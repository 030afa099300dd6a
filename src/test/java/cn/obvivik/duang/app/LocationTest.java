package cn.obvivik.duang.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.obvivik.duang.Host;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.fragment.ShareMessageHandler;

/** The phone's fixes reach the app through the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.CityGeocoder.class)
public class LocationTest {

    /** The phone's geocoder: every place is in Shanghai's Huangpu district. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("上海市");
            a.setSubLocality("黄浦区");
            List<Address> found = new ArrayList<>();
            found.add(a);
            return found;
        }
    }

    static void fix(double lat, double lon) {
        LocationManager lm = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    @Test
    public void aFixKeepsTheAddressAndTheCoordinatesAndIsHandedOnWhenAsked() {
        fix(31.2304, 121.4737);
        Host.await(() -> AppContext.latitude == 31.2304);
        assertEquals(121.4737, AppContext.longitude, 0);
        assertEquals("上海市黄浦区", AppContext.address);
        assertEquals("上海市黄浦区", PrefsHelper.getString(Host.app(), "loc_address"));
        assertEquals("31.2304", PrefsHelper.getString(Host.app(), "lat"));
        assertEquals("121.4737", PrefsHelper.getString(Host.app(), "lon"));

        final Object[] handed = new Object[1];
        AppContext.shareMessageHandler = new ShareMessageHandler(null) {
            @Override
            public void handleMessage(Message msg) {
                handed[0] = msg.what + " " + msg.obj;
            }
        };
        AppContext.locationRequested = true;
        try {
            Host.idle(60000);
            fix(31.2404, 121.4837);
            Host.await(() -> handed[0] != null);
            assertEquals("1997 上海市黄浦区", handed[0]);
        } finally {
            AppContext.locationRequested = false;
        }
    }
}
