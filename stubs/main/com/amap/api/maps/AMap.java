// Stand-in for the AMap maps SDK's AMap: a renderer stand-in. It keeps its camera and its markers
// (getCameraPosition, getMapScreenMarkers), has MapView draw each marker as a plain dot, and runs
// the callbacks that callers wait for on the main looper: CancelableCallback.onFinish once an
// animateCamera's duration has passed, OnMapLoadedListener right after it is set, and
// OnMapClickListener on a tap.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 10f);
    private CancelableCallback animationCallback;
    private Runnable animationEnd;
    private OnMapClickListener clickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * Always MAP_TYPE_NORMAL in this stub, which offers no way to set a type; the SDK reports the
     * type set with setMapType.
     */
    public int getMapType() {
        return MAP_TYPE_NORMAL;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // A copy of every marker added, on screen or not, whereas the SDK lists only the markers
        // within the visible map area.
        return new ArrayList<>(markers);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] made = new Marker[1];
        made[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(made[0]);
                view.invalidate();
            }
        });
        markers.add(made[0]);
        view.invalidate();
        return made[0];
    }

    /** The stand-in draws no tiles, so the overlay is accepted and nothing more. */
    public void addTileOverlay(TileOverlayOptions options) {
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled != myLocationEnabled && locationSource != null) {
            if (enabled) {
                // The listener passed to activate has an empty body in this stub, so the locations
                // a source reports move nothing, whereas the SDK uses them for its my-location
                // mark.
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                });
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    /** The stand-in draws no my-location mark to turn. */
    public void setMyLocationRotateAngle(float angle) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = resolve(update);
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250L, null);
    }

    /** The camera is set at once; the callback learns the end after durationMs. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        camera = resolve(update);
        view.invalidate();
        if (callback != null) {
            animationCallback = callback;
            animationEnd = new Runnable() {
                @Override
                public void run() {
                    animationCallback = null;
                    animationEnd = null;
                    callback.onFinish();
                }
            };
            mainHandler.postDelayed(animationEnd, durationMs);
        }
    }

    void cancelAnimation() {
        if (animationEnd != null) {
            mainHandler.removeCallbacks(animationEnd);
            CancelableCallback cancelled = animationCallback;
            animationEnd = null;
            animationCallback = null;
            cancelled.onCancel();
        }
    }

    void click(float x, float y) {
        if (clickListener != null) {
            clickListener.onMapClick(toLatLng(x, y));
        }
    }

    void restoreCamera(CameraPosition saved) {
        camera = saved;
    }

    private CameraPosition resolve(CameraUpdate update) {
        if (update.position != null) {
            return update.position;
        }
        LatLngBounds b = update.bounds;
        double x1 = worldX(b.southwest.longitude), x2 = worldX(b.northeast.longitude);
        double y1 = worldY(b.northeast.latitude), y2 = worldY(b.southwest.latitude);
        LatLng centre = new LatLng(latitudeOf((y1 + y2) / 2), (b.southwest.longitude + b.northeast.longitude) / 2);
        int w = view.getWidth() - 2 * update.padding, h = view.getHeight() - 2 * update.padding;
        if (w <= 0 || h <= 0) {
            return CameraPosition.fromLatLngZoom(centre, camera.zoom);
        }
        double fit = Math.min(w / Math.max(x2 - x1, 1e-12), h / Math.max(y2 - y1, 1e-12));
        float zoom = (float) (Math.log(fit / 256) / Math.log(2));
        return CameraPosition.fromLatLngZoom(centre, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    /** Web Mercator: the world is a unit square, x east and y south. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    float screenX(LatLng p) {
        return (float) (view.getWidth() / 2.0 + (worldX(p.longitude) - worldX(camera.target.longitude)) * scale());
    }

    float screenY(LatLng p) {
        return (float) (view.getHeight() / 2.0 + (worldY(p.latitude) - worldY(camera.target.latitude)) * scale());
    }

    LatLng toLatLng(float x, float y) {
        double wx = worldX(camera.target.longitude) + (x - view.getWidth() / 2.0) / scale();
        double wy = worldY(camera.target.latitude) + (y - view.getHeight() / 2.0) / scale();
        return new LatLng(latitudeOf(wy), wx * 360 - 180);
    }

    List<Marker> markers() {
        return markers;
    }
}
