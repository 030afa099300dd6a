// Stand-in for the AMap location SDK's LocationManagerProxy: a device stand-in over the platform.
// It registers with android.location.LocationManager and hands each fix on, on the main thread,
// as an AMapLocation whose address comes from android.location.Geocoder (looked up off the main
// thread).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationManagerProxy {
    private static final ExecutorService GEOCODING = Executors.newSingleThreadExecutor();

    private final Context context;
    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> registered = new HashMap<>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Lets "lbs" fall back on the GPS provider when no network provider is on. */
    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    /** A second request for the same listener replaces the first. */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        String platformProvider = platformProvider(provider);
        if (manager == null || platformProvider == null) {
            return;
        }
        LocationListener forwarder = new Forwarder(listener);
        try {
            manager.requestLocationUpdates(platformProvider, minTime, minDistance, forwarder, Looper.getMainLooper());
            registered.put(listener, forwarder);
            Location last = manager.getLastKnownLocation(platformProvider);
            if (last != null) {
                forwarder.onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission, or the provider does not exist on this device: no fixes.
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forwarder = registered.remove(listener);
        if (forwarder != null && manager != null) {
            manager.removeUpdates(forwarder);
        }
    }

    public void destroy() {
        for (LocationListener forwarder : registered.values()) {
            manager.removeUpdates(forwarder);
        }
        registered.clear();
    }

    private String platformProvider(String provider) {
        if (!LocationProviderProxy.AMapNetwork.equals(provider)) {
            return provider;
        }
        if (manager == null) {
            return null;
        }
        List<String> enabled = manager.getProviders(true);
        if (enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (gpsEnabled && enabled.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        List<String> all = manager.getAllProviders();
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return gpsEnabled && all.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
    }

    private AMapLocation geocode(Location fix) {
        if (!Geocoder.isPresent()) {
            return new AMapLocation(fix, null, AMapLocException.GEOCODER_FAILED);
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return new AMapLocation(fix, null, AMapLocException.NO_ADDRESS);
            }
            return new AMapLocation(fix, found.get(0), AMapLocException.NO_ERROR);
        } catch (Exception e) {
            return new AMapLocation(fix, null, AMapLocException.GEOCODER_FAILED);
        }
    }

    private final class Forwarder implements LocationListener {
        private final AMapLocationListener listener;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(final Location fix) {
            final Location copy = new Location(fix);
            GEOCODING.execute(new Runnable() {
                @Override
                public void run() {
                    final AMapLocation location = geocode(copy);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (registered.get(listener) == Forwarder.this) {
                                listener.onLocationChanged(location);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
