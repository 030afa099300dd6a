/*
 * Swallows every touch event from the moment the layout is attached to a window until
 * enterAnimationDuration milliseconds have passed, then dispatches normally.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Intercept user's touch events during enter animation
 *
 */
public class DialogViewContainer extends LinearLayout {
    private long enterAnimationDuration;
    private long attachTime;

    public DialogViewContainer(Context context) {
        super(context);
    }

    public DialogViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bound is inclusive. With a 300 ms duration, a touch 300 ms after attach is still
        // consumed and one at 301 ms goes through; with the default 0, only touches in the attach
        // millisecond are dropped.
        if (System.currentTimeMillis() - attachTime <= enterAnimationDuration) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachTime = System.currentTimeMillis();
    }

    public void setEnterAnimationDuration(long enterAnimationDuration) {
        this.enterAnimationDuration = enterAnimationDuration;
    }
}
