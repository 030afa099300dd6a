/*
 * Fallback tap listener for PhotoViewAttacher; x and y are the raw MotionEvent coordinates,
 * unaffected by zoom.
 */
package cn.obvivik.duang.view.ui.photoview;

import android.view.View;

/**
 * A single tap on the view, in view pixels. It is told for taps outside the photo, or for every
 * tap when no OnPhotoTapListener is set.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
