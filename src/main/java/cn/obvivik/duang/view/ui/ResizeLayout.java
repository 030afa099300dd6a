/*
 * Watches its own height changes to tell a BooleanCallback whether the soft keyboard opened or
 * closed.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when the soft keyboard opens (the layout gets shorter)
 * or closes (it gets taller again). The window must resize for the keyboard (adjustResize).
 */
public class ResizeLayout extends RelativeLayout {
    /**
     * Holds one listener at a time; setting another replaces it, and null stops the callbacks.
     */
    private BooleanCallback resizeListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(BooleanCallback listener) {
        resizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) is no keyboard change.
        if (resizeListener != null && oldh > 0 && h != oldh) {
            // true means the height shrank, so the keyboard opened; false means it grew back. A
            // width-only change reports nothing because h equals oldh.
            resizeListener.onResult(h < oldh);
        }
    }
}
