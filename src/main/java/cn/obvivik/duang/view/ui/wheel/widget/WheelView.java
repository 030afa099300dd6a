/*
 * Keeps one float scroll position and derives the current item by rounding it to the nearest item
 * slot. Drags change the position directly, while flings and settling drive a Scroller that
 * computeScroll reads each frame. setPosition is the one path that clamps the position and fires
 * the listeners, so touch, fling and setCurrentItem report changes the same way. When a drag or
 * fling ends, settle scrolls the remaining fraction so the current item ends exactly centred.
 */
package cn.obvivik.duang.view.ui.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.obvivik.duang.view.ui.wheel.widget.adapter.ArrayWheelAdapter;

/**
 * A vertical wheel of text items. The item in the middle band is the current one. A drag or fling
 * turns the wheel, which then settles on the nearest item; every change of the current item is
 * told to the changing listeners.
 */
public class WheelView extends View {
    private static final int ITEM_HEIGHT_DP = 36;
    private static final int TEXT_SIZE_SP = 16;
    /**
     * Milliseconds for the final snap to an item.
     */
    private static final int SETTLE_DURATION = 200;

    /**
     * Called synchronously from setPosition, possibly several times in one drag or fling as items
     * pass the centre.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int itemHeight;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Null until setViewAdapter; until then the wheel counts zero items.
     */
    private ArrayWheelAdapter<?> adapter;
    /**
     * Number of rows used for the measured height.
     */
    private int visibleItems = 5;
    private int currentItem;
    /** Scroll position in pixels; item i is in the middle at i * itemHeight. */
    private float position;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Shows new items. The current item keeps its index when the new items have it, else it
     * becomes the last one; listeners are not told.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        // Clamps into range: going from 10 items to 5 with current item 7 gives 4. With zero
        // items, min gives −1 and max lifts it to 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        // Assigned directly rather than through setPosition, so no listener hears this change.
        position = currentItem * itemHeight;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // onMeasure derives the height from it, hence a new layout pass.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        // Goes through setPosition, so an out-of-range index is clamped and listeners are told
        // when the item changes; index 12 on 10 items lands on 9.
        setPosition(index * itemHeight);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void setPosition(float newPosition) {
        // The last item's slot is the upper limit; an empty wheel gets 0.
        float max = Math.max(0, getItemsCount() - 1) * itemHeight;
        position = Math.max(0, Math.min(max, newPosition));
        // Rounds to the nearest slot: with 100 px items, position 149 is item 1 and 150 is item 2.
        int item = Math.round(position / itemHeight);
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            // Listeners fire during the motion, not only when it ends.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, item);
            }
        }
    }

    /** Turns the wheel the rest of the way to the current item. */
    private void settle() {
        // With 100 px items, item 2 sits at 200, so a position of 180 gives a distance of 20 to
        // scroll over 200 ms.
        int distance = Math.round(currentItem * itemHeight - position);
        if (distance != 0) {
            // The Scroller only produces values; computeScroll applies them on each redraw that
            // invalidate requests.
            scroller.startScroll(0, Math.round(position), 0, distance, SETTLE_DURATION);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        // Without a given width the wheel is three items high wide.
        int width = Math.max(getSuggestedMinimumWidth(), itemHeight * 3);
        // resolveSize honours EXACTLY and AT_MOST limits and uses the desired size when
        // unspecified.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event, down included, is fed in, so the velocity at up covers the whole drag.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or snap, so the wheel stays under the finger.
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the position toward later items: lastY 300 and now
                // 280 adds 20 px.
                setPosition(position + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Pixels per second, positive downward; it is negated for the fling so a downward
                // flick turns toward earlier items.
                int velocity = (int) velocityTracker.getYVelocity();
                // Recycled and nulled, so the next down gets a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The fling is bounded to the item range; computeScroll starts the snap once
                    // it stops.
                    scroller.fling(0, Math.round(position), 0, -velocity, 0, 0, 0,
                            Math.max(0, getItemsCount() - 1) * itemHeight);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // setPosition clamps and notifies exactly as it does for a drag.
            setPosition(scroller.getCurrY());
            if (scroller.isFinished()) {
                // At the end of a fling this starts the snap; at the end of the snap the distance
                // is 0 and nothing more starts.
                settle();
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        // Vertical middle of the padded area; the current item's band extends half an item above
        // and below it.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Moves the baseline so the text's middle sits on y; ascent is negative.
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
        // Draws only items whose slot lies within centerY of the position, plus one on each side:
        // position 500, centerY 150 and 100 px items give items 2 to 7, bounded by the count.
        int first = Math.max(0, (int) ((position - centerY) / itemHeight) - 1);
        int last = Math.min(count - 1, (int) ((position + centerY) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            // Item i's centre is i slots below item 0, shifted up by the scroll position.
            float y = centerY + i * itemHeight - position;
            // Items fade out towards the top and bottom edges.
            float fade = Math.min(1f, Math.abs(y - centerY) / (centerY + itemHeight));
            // Alpha is set after the colour because setColor also replaces the alpha.
            textPaint.setColor(i == currentItem ? 0xFF333333 : 0xFF888888);
            // With centerY 150 and 100 px items, a row 125 px from the centre fades by 0.5, to
            // alpha 127.
            textPaint.setAlpha((int) (255 * (1 - fade)));
            // adapter is non-null here: without one the count is 0, last is −1, and the loop never
            // runs.
            canvas.drawText(adapter.getItemText(i).toString(), centerX, y + textOffset, textPaint);
        }
    }
}
