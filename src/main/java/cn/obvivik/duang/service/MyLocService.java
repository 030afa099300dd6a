/*
 * A started service that saves each successful location fix as "lat" and "lon" string preferences.
 * When started with an intent, it also cancels the notification named by "notifyID" and mutes
 * pushes through PushMuter. onBind returns null, so clients can only start it, not bind to it. The
 * remaining listener callbacks are empty.
 */
package cn.obvivik.duang.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.dialog.PushMuter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class MyLocService extends Service implements AMapLocationListener {
    private static boolean firstFix = true;
    /**
     * Last fix, also written to preferences. Both values are 0 until the first successful fix and
     * are lost when the service is recreated.
     */
    private double latitude = 0, longitude = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a usable fix; any other code leaves the stored coordinates unchanged.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            PrefsHelper.putString(this, "lon", String.valueOf(longitude));
            PrefsHelper.putString(this, "lat", String.valueOf(latitude));
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system sends when it restarts a sticky service, skips the
        // cancel and the mute.
        if (intent != null) {
            // A missing extra cancels notification id 0.
            int notifyID = intent.getIntExtra("notifyID", 0);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notifyID);
            PushMuter.muteNotifications(this);
        }

        // Service's default result asks the system to restart the service with a null intent,
        // which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
