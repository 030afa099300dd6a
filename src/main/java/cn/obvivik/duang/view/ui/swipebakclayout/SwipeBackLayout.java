/*
 * Handles only a gesture that starts in the left edge strip. On down it records the start point
 * and whether it lies in the strip; moves are then checked against the touch slop, and once a drag
 * starts this layout takes the events and sets the content's translationX. On release, the offset
 * and the horizontal velocity choose between settle(true), which slides the content off and then
 * finishes the activity, and settle(false), which slides it back. The tracking and dragging flags
 * carry gesture state between the intercept and touch handlers; each down resets them and settle
 * clears them.
 */
package cn.obvivik.duang.view.ui.swipebakclayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's window content. A drag that starts within the edge size of a tracked edge
 * moves the content with the finger; released far or fast enough, the content slides off the
 * screen and the activity finishes, otherwise it slides back. While the gesture is disabled,
 * touches pass through untouched.
 */
public class SwipeBackLayout extends FrameLayout {
    /** Edge flag of the left edge, the only edge that can be tracked. */
    private static final int EDGE_LEFT = 1;
    /** Share of the width past which a release finishes the activity. */
    private static final float FINISH_FRACTION = 0.3f;

    /**
     * Set by attachToActivity; settle finishes the activity only when it is set.
     */
    private Activity activity;
    private boolean enableGesture = true;
    private int edgeFlags = EDGE_LEFT;
    /**
     * Defaults to 20 dp in pixels.
     */
    private int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained on the first tracked down, then cleared and reused for each later gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * Point the drag offset is measured from; moved to the detection point once dragging starts.
     */
    private float downX;
    private float downY;
    /**
     * True while the current gesture began in the strip and has not been rejected as vertical.
     */
    private boolean tracking;
    /**
     * True once the content follows the finger.
     */
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // Four times the system minimum, so only a clear flick finishes the activity before the
        // 30% distance is reached.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Which edges start a drag; 1 is the left edge. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Width in pixels of the strip along a tracked edge where a drag may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    /**
     * Moves the activity's window content into this layout, and the window background onto that
     * content, so that what lies behind the window shows while the content is dragged away.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's windowBackground resource id; it is 0 when the theme gives none, and
        // the content then keeps its own background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child moves here as a whole, so everything it shows slides together.
        View decorChild = decor.getChildAt(0);
        // It must leave the decor before addView, because a view can have only one parent.
        decor.removeView(decorChild);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // Once the background is on the content, the window itself paints nothing behind it.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addView(decorChild);
        decor.addView(this);
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the gesture is disabled, or before attachToActivity adds content, events reach the
        // children as usual.
        if (!enableGesture || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                // Down is never intercepted, so children still get taps that do not turn into
                // drags.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returns true only once checkDragStart sees a drag; the rest of the gesture then
                // comes to onTouchEvent.
                return tracking && checkDragStart(ev);
            default:
                // Up, cancel and other actions end a gesture that never became a drag.
                tracking = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || content() == null) {
            // A drag cut off by disabling the gesture slides back instead of staying offset.
            if (dragging) {
                settle(false);
            }
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                // Claims the gesture when a down that no child took lands in the strip.
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && (dragging || checkDragStart(ev))) {
                    velocityTracker.addMovement(ev);
                    // Clamped at 0, so moving left of the start cannot push the content off the
                    // left side; downX 30 with the finger at 130 gives an offset of 100 px.
                    content().setTranslationX(Math.max(0, ev.getX() - downX));
                }
                return tracking;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float offset = content().getTranslationX();
                    // On a 1080 px wide layout the threshold is 324 px, but a 200 px drag still
                    // finishes if the rightward velocity exceeds minFlingVelocity.
                    settle(offset > getWidth() * FINISH_FRACTION
                            || velocityTracker.getXVelocity() > minFlingVelocity);
                }
                tracking = false;
                // Returns true even without a drag, which ends the gesture here.
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(false);
                }
                tracking = false;
                return true;
            default:
                return tracking;
        }
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        // Only the left strip is checked: with edgeSize 40, a down at x 35 is tracked and one at x
        // 60 is not.
        tracking = (edgeFlags & EDGE_LEFT) != 0 && downX <= edgeSize;
        if (tracking) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.clear();
            velocityTracker.addMovement(ev);
        }
    }

    /** A drag starts once the finger has moved right past the touch slop more than vertically. */
    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = Math.abs(ev.getY() - downY);
        // With slop 16, a move 20 right and 5 down starts a drag; 5 right and 20 down stops
        // tracking; smaller moves wait for later events.
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            // The drag goes on from where it was detected, so the content does not jump.
            downX = ev.getX();
            // Keeps ancestors such as a scrolling parent from taking the rest of the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (dy > touchSlop) {
            tracking = false;
        }
        return dragging;
    }

    /**
     * Slides the content off to the right and finishes the activity, or slides it back.
     */
    private void settle(boolean finish) {
        // Flags are cleared first, so later move events leave the animating content alone.
        dragging = false;
        tracking = false;
        if (finish) {
            // withEndAction runs after the 200 ms slide, so the activity finishes only once the
            // content is off-screen.
            content().animate().translationX(getWidth()).setDuration(200)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // isFinishing skips a second finish when the activity is already
                            // closing.
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                                // The screen has already slid away.
                                activity.overridePendingTransition(0, 0);
                            }
                        }
                    });
        } else {
            content().animate().translationX(0).setDuration(200);
        }
    }
}
