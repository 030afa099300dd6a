/*
 * Builds the image transform from two matrices: a base that fits the drawable into the padded
 * view, and a supplementary one, applied after it, that holds the user's zoom and pan. Touches
 * feed a ScaleGestureDetector and a GestureDetector, both of which call back into this object.
 * Each gesture edits suppMatrix, then checkAndDisplay clamps the result and gives the ImageView
 * base followed by supp. A global layout listener refits the base and drops the zoom whenever the
 * view or drawable size changes.
 */
package cn.obvivik.duang.view.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: a pinch zooms between 1x and 3x, a double tap switches between 1x
 * and 2x at the tapped point, and a drag pans a zoomed photo without leaving a gap at its edges.
 * Taps and long presses go to the listeners that are set.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements
        View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Upper limit for pinch zoom, relative to the fitted size.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    /** Fits the drawable into the view, centred. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the base. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix, rebuilt as base then supp whenever the display rect or the view's matrix is
     * needed.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused for every getDisplayRect result, so callers must not hold it across calls.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for Matrix.getValues in getScale.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Sizes recorded by the last updateBaseMatrix; onGlobalLayout compares against them so that
     * ordinary layout passes do not reset the zoom.
     */
    private int lastWidth, lastHeight, lastDrawableWidth, lastDrawableHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX makes the ImageView draw with the matrix passed to setImageMatrix instead of
        // fitting the image itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        // An unmeasured view has size 0, so this returns early; onGlobalLayout fits the photo once
        // layout gives the view a size.
        updateBaseMatrix();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is left to the view, and no gesture runs.
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                // Stops a scrolling parent from taking over the drag or pinch for the rest of this
                // gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The scale detector sees each event first, so isInProgress is current when onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While a drawable is set, every event is consumed, so the ImageView's own touch handling
        // is skipped.
        return true;
    }

    /**
     * The view or its drawable changed size (the image arrived or the dialog was laid out), so
     * the photo is fitted again at 1x.
     */
    @Override
    public void onGlobalLayout() {
        Drawable d = imageView.getDrawable();
        int dw = d == null ? 0 : d.getIntrinsicWidth();
        int dh = d == null ? 0 : d.getIntrinsicHeight();
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight
                || dw != lastDrawableWidth || dh != lastDrawableHeight) {
            updateBaseMatrix();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // During a pinch, moves of the focus are handled by onScale, so panning is skipped to
        // avoid moving twice.
        if (scaleDetector.isInProgress()) {
            return false;
        }
        // distance is previous minus current position, so negating it makes the photo follow the
        // finger.
        suppMatrix.postTranslate(-distanceX, -distanceY);
        checkAndDisplay();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The 0.01 margin lets 1.995 count as already at 2x. At 1.5x the factor is 2 / 1.5 ≈ 1.33,
        // zooming to 2x around the tap; at 2x or more, including a pinch to 3x, reset returns to
        // the fitted 1x.
        if (getScale() < DOUBLE_TAP_SCALE - 0.01f) {
            float factor = DOUBLE_TAP_SCALE / getScale();
            suppMatrix.postScale(factor, factor, e.getX(), e.getY());
        } else {
            suppMatrix.reset();
        }
        checkAndDisplay();
        return true;
    }

    /**
     * A tap inside the photo goes to the photo listener when there is one; any other tap goes to
     * the view listener.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        RectF rect = getDisplayRect();
        // rect is the drawable's bounds after both matrices.
        if (photoTapListener != null && rect != null && rect.contains(x, y)) {
            // For example, rect left 100 and width 400 with a tap at x 300 gives 0.5.
            photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(),
                    (y - rect.top) / rect.height());
            return true;
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, x, y);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (longClickListener != null) {
            longClickListener.onLongClick(imageView);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        // Clamps the resulting scale, not the step: at 2.8x a step of 1.2 would reach 3.36, so the
        // target is 3 and the applied factor is 3 / 2.8 ≈ 1.07. The lower clamp keeps a pinch from
        // shrinking the photo below its fitted size.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        float factor = target / scale;
        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkAndDisplay();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on calling onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Only uniform scales and translations are applied to suppMatrix, so its x scale is the zoom
     * relative to the fitted size.
     */
    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Rebuilt on each call because suppMatrix may have changed since the last one.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * A photo smaller than the view is centred; a larger one is moved so no gap shows at its
     * edges.
     */
    private void checkAndDisplay() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0, dy = 0;
        // With a view width of 1000, a photo 600 wide at left 50 gets dx = 200 − 50 = 150, which
        // centres it; a photo 1500 wide at left 40 gets dx = −40, so its left edge meets the
        // view's.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction is folded into suppMatrix, so later gestures start from the clamped
        // position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private void updateBaseMatrix() {
        Drawable d = imageView.getDrawable();
        lastWidth = imageView.getWidth();
        lastHeight = imageView.getHeight();
        lastDrawableWidth = d == null ? 0 : d.getIntrinsicWidth();
        lastDrawableHeight = d == null ? 0 : d.getIntrinsicHeight();
        // Padding is subtracted because the ImageView places the matrix-drawn drawable inside its
        // padded area.
        int viewWidth = lastWidth - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = lastHeight - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // A size of zero or below, from an unmeasured view or a drawable with no intrinsic size,
        // keeps the old matrices. The sizes are still recorded, so the next real change triggers a
        // refit.
        if (viewWidth <= 0 || viewHeight <= 0 || lastDrawableWidth <= 0 || lastDrawableHeight <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio and centres the image: a 2000×1000 drawable in a 1000×1000
        // area is scaled by 0.5 and shifted down 250.
        baseMatrix.setRectToRect(new RectF(0, 0, lastDrawableWidth, lastDrawableHeight),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        // Drops the zoom so that 1x again means fitted.
        suppMatrix.reset();
        checkAndDisplay();
    }
}
