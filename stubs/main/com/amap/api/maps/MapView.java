// Stand-in for the AMap maps SDK's MapView: a renderer stand-in. A plain View holding an AMap that
// paints a flat background with each visible marker as a dot at its projected place, and turns a
// tap into AMap's OnMapClickListener call.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private static final String KEY_LAT = "amap.camera.lat";
    private static final String KEY_LNG = "amap.camera.lng";
    private static final String KEY_ZOOM = "amap.camera.zoom";

    private final AMap map;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        dotPaint.setColor(Color.rgb(230, 81, 0));
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.restoreCamera(CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LAT, camera.target.latitude);
        outState.putDouble(KEY_LNG, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    /** Nothing runs in the background between onPause and onResume, so there is nothing to do. */
    public void onResume() {
    }

    /**
     * This is empty in the stub. The SDK's MapView pauses its map rendering here and resumes it in
     * onResume.
     */
    public void onPause() {
    }

    /** The stand-in keeps no caches. */
    public void onLowMemory() {
    }

    public void onDestroy() {
        map.cancelAnimation();
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(232, 236, 224));
        float radius = 5 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers()) {
            if (marker.isVisible() && marker.getPosition() != null) {
                canvas.drawCircle(map.screenX(marker.getPosition()), map.screenY(marker.getPosition()), radius, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                map.click(event.getX(), event.getY());
                performClick();
            }
            return true;
        // Drags and pinches fall through to View here and move nothing. The SDK's MapView pans,
        // zooms and rotates the camera on these gestures.
        default:
            return super.onTouchEvent(event);
        }
    }
}
