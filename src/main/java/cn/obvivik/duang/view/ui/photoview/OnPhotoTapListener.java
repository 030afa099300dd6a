/*
 * Listener that PhotoViewAttacher calls from its confirmed single-tap handler.
 */
package cn.obvivik.duang.view.ui.photoview;

import android.view.View;

/**
 * A single tap inside the shown photo. x and y are fractions (0..1) of the photo's width and
 * height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
