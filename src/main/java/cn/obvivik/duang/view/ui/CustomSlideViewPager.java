/*
 * Turns vertical drags into card moves on top of ViewPager. Intercepted touch events feed a
 * rebound Spring whose listener, pagerDragCallback, reacts to its value, while panelCallback is
 * told when a drag moves, is released, resets or passes the boundary. A downward release past
 * OUT_DISTANCE_BOUNDARY sends the spring to +height when a next page exists, and an upward one
 * sends it to -height when a previous page exists; otherwise it asks panelCallback for a new card
 * once per page. Page changes go only through nextPage and prePage, which step from
 * currentPosition. The outside adapter and page listener are kept in fields, while the pager
 * itself gets wrapper objects built around this instance.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.ComposeUtil;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;

/**
 * ViewPager whose pages are moved by vertical drags
 */
public class CustomSlideViewPager extends ViewPager {

    /**
     * Release distance in pixels, in either direction, that onDragEnd needs before it treats a
     * drag as a card move instead of springing back.
     */
    private static float OUT_DISTANCE_BOUNDARY = 100;
    private static final boolean HONEYCOMB_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    /**
     * Compared with a velocity measured in 200 ms units, so 30 means 30 px per 200 ms, or 150 px
     * per second, downward.
     */
    private static float FLING_VELOCITY = 30;
    /**
     * Tilt in degrees reached by a drag as long as the view is tall: a 300 px drag on a 1200 px
     * view gives 15 * 300 / 1200 = 3.75.
     */
    private static float DRAG_DEGREE_FACTOR = 15;

    final private BaseSpringSystem cardManager = ComposeUtil.create();
    private float touchSlop;
    private float downY;
    private VelocityTracker velocityTracker;
    /**
     * resetScroller detaches and re-adds this listener, so this single instance must stay the one
     * registered on the spring.
     */
    private final PagerDragCallback pagerDragCallback = new PagerDragCallback(CustomSlideViewPager.this);

    private PagerAdapterWrapper pagerAdapter;
    private Rect currentViewRect = new Rect();

    /**
     * Cached in onLayout; used as the spring target for a full card move and as the divisor in the
     * drag angle and scroll offset.
     */
    int height;
    PanelCallback panelCallback;
    /**
     * Position last seen by updateCurrentView; nextPage and prePage step from it rather than from
     * getCurrentItem.
     */
    int currentPosition = 0;

    // Animation manager
    Spring scroller;

    // Drag direction: -1 none yet, 0 downward drag, 1 spread drag
    private int direction = -1;
    OnPageChangeListener pageChangeListener;
    PagerAdapter adapter;
    /**
     * Cleared when onDragEnd asks panelCallback for a new card and set again only by nextPage or
     * prePage, so repeated out-of-bound drags on the same edge page request one card.
     */
    private boolean canGetNewCard = true;
    private float downX;
    private int width;
    Handler handler;

    /** View of the current page */
    View currentView;
    /** SparseArray to hold pagerViews*/
    SparseArray<Object> pageViews = new SparseArray<>();
    /**
     * Signed offset of the latest move from the down point; kept across events so ACTION_UP can
     * test whether a drag happened.
     */
    private float distanceY;

    public CustomSlideViewPager(Context context) {
        super(context);
        handler = new SlideHandler(this);
        init(context);
    }

    public CustomSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new SlideHandler(this);
        init(context);
    }

    private void init(Context context) {
        // Internal listener; setOnPageChangeListener below only stores the outside one
        super.setOnPageChangeListener(new PageChangeListenerWrapper(this));
        scroller = cardManager.createSpring();
        scroller.addListener(pagerDragCallback);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getCurrentView() {
        return getViewAt(getCurrentItem());
    }

    /**
     * Runs on every ACTION_DOWN so a new gesture starts from offset 0. It only acts when
     * scroller.isAtRest() holds.
     */
    private void resetScroller() {
        // Reset the scroller back to zero
        if (scroller.isAtRest()) {
            // Listeners are removed first so pagerDragCallback is not told about the jump back to
            // 0, then re-added.
            scroller.removeAllListeners();
            scroller.setCurrentValue(0d);
            scroller.setEndValue(0d);
            scroller.addListener(pagerDragCallback);
        }
    }

    /**
     * Update current view local instance variable for the current view
     * to work with right item
     */
    final void updateCurrentView() {
        // Update current position
        if (currentPosition != getCurrentItem()) {
            // On position 0 this branch does not run, because currentPosition starts at 0, so the
            // cache there is filled by onLayout.
            currentPosition = getCurrentItem();
            // Update current view
            currentView = getCurrentView();
        }
    }

    /**
     * Throws so that page changes only happen through super.setCurrentItem in nextPage and prePage.
     */
    @Deprecated
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Pages are changed through nextPage() and prePage()
        throw new RuntimeException("setCurrentItem cannot be used.");
    }

    public void putPage(Object page, int position) {
        // Positions are keys, so putting a page at a used position replaces the older entry;
        // values may be a View or a Fragment, see getViewAt.
        pageViews.put(position, page);
    }

    public void onDragEnd(float scrollDis) {
        // Stays 0 when the drag is short or there is no neighbour page, so the spring returns the
        // card to its start.
        float finalYPosition = 0;

        // Clamping stops the spring from overshooting its target on a card move; the reset branch
        // below turns it off so the card can bounce back.
        scroller.setOvershootClampingEnabled(true);
        Logger.logError("FLING_VELOCITY: " + FLING_VELOCITY + "; OUT_DISTANCE_BOUNDARY: " + OUT_DISTANCE_BOUNDARY);
        // Positive means a downward drag. Example: with three pages on item 0, a 150 px drag
        // passes the boundary and hasNextItem holds, so the spring heads to +height; on the last
        // item it asks for a new card instead.
        if (scrollDis > +OUT_DISTANCE_BOUNDARY) {
            Logger.logError("下移" + " scrollDis:" + scrollDis);
            panelCallback.onDragOutOfBoundary();
            if (hasNextItem()) {
                finalYPosition = height;
            } else {
                if (canGetNewCard) {
                    canGetNewCard = false;
                    Logger.logError("getNewCard 下移 is running..");
                    panelCallback.getNewCard(getCurrentItem(), false);
                }
            }
        } else if (scrollDis < -OUT_DISTANCE_BOUNDARY) {
            // A drag of more than 100 px upward mirrors this toward the previous page and passes
            // true to getNewCard.
            Logger.logError("上移" + " scrollDis:" + scrollDis);
            panelCallback.onDragOutOfBoundary();
            if (hasPreviousItem()) {
                finalYPosition = -height;
            } else {
                if (canGetNewCard) {
                    canGetNewCard = false;
                    Logger.logError("getNewCard 上移 is running..");
                    panelCallback.getNewCard(getCurrentItem(), true);
                }
            }
        } else {
            Logger.logError("不移动　" + "scrollDis：" + scrollDis);
            panelCallback.onDragReset(0);
            scroller.setOvershootClampingEnabled(false);
        }
        scroller.setEndValue(finalYPosition);
    }

    /**
     * finds the View of the page at position "position" if present
     *
     * @return the View of the provided position if present, null otherwise
     */
    public View getViewAt(int position) {
        Object object = pageViews.get(position);
        if (object == null) {
            return null;
        } else if (object instanceof View) {
            return (View) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getView();
        }
        return null;
    }

    public void nextPage() {
        // With no pages there is nothing to step to; the step uses currentPosition, so
        // updateCurrentView must have run since the last page change.
        if (adapter.getCount() == 0) {
            return;
        }
        int position = currentPosition + 1;
        Logger.logError("nextPage position:" + position);
        super.setCurrentItem(position, false);
        // Reopens the new-card request that onDragEnd closed.
        if (!canGetNewCard) {
            canGetNewCard = true;
        }
    }

    public void prePage() {
        if (adapter.getCount() == 0) {
            return;
        }
        int position = currentPosition - 1;
        Logger.logError("prePage position:" + position);
        super.setCurrentItem(position, false);
        if (!canGetNewCard) {
            canGetNewCard = true;
        }
    }

    /**
     * With an empty adapter, getCount() - 1 is -1, so this is false.
     */
    public boolean hasNextItem() {
        return getCurrentItem() < adapter.getCount() - 1;
    }

    public boolean hasPreviousItem() {
        return getCurrentItem() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        // The tracker is obtained lazily and shared with onTouchEvent; only this method recycles
        // it, on ACTION_UP or ACTION_CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        //计算相对坐标
        float moveY = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                resetScroller();
                Logger.logError("onInterceptTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceY = Math.abs(moveY - downY);
                // Only vertical movement past the system touch slop takes the gesture from the
                // pages, so horizontal moves and taps still reach the children.
                if(distanceY > touchSlop){
                    Logger.logError("onInterceptTouchEvent ACTION_MOVE" + " distance:" + distanceY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The result is in pixels per 200 ms, the unit FLING_VELOCITY is matched against.
                velocityTracker.computeCurrentVelocity(200);
                float yVelocity = velocityTracker.getYVelocity();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                // Only a downward fling is intercepted; upward velocities are negative and fall
                // through.
                if (yVelocity > FLING_VELOCITY) {
                    Logger.logError("onInterceptTouchEvent ACTION_UP");
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (currentView == null) {
            currentView = getCurrentView();
        }
        // Refreshed on each layout so spring targets and angles follow size changes.
        height = getHeight();
        width = getWidth();
        Logger.logError("onLayout is running");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float moveY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                // Returning false on ACTION_DOWN means the rest of this gesture is not delivered
                // to this view.
                if (!currentViewRect.contains((int)downX, (int)downY)) {
                    Logger.logError("ACTION_DOWN: !currentViewRect.contains");
                    return false;
                }
                Logger.logError("ACTION_DOWN: currentViewRect.contains");
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                Logger.logError("ACTION_UP distanceY:" + distanceY);
                // direction >= 0 still catches gestures where an earlier move passed the slop,
                // even if the last recorded distance did not.
                if (Math.abs(distanceY) >= touchSlop || direction >= 0) {
                    panelCallback.onDragRelease(0);
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
                    }
                    //恢复动画
                    onDragEnd(moveY - downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                distanceY = (moveY - downY);
                Logger.logError("ACTION_MOVE distanceY:" + distanceY);
                // Moves within the slop neither move the card nor report progress.
                if (Math.abs(distanceY) >= touchSlop) {
                    // The sign of the angle depends on which half of the view was touched
                    float angle = DRAG_DEGREE_FACTOR * distanceY / height;
                    angle = (downX < width / 2) ? -angle : angle;
                    // For any nonzero distanceY the angle is nonzero too, so this branch and the
                    // next depend only on the sign of distanceY: positive gives direction 0,
                    // negative gives direction 1.
                    if ((distanceY > 0 && angle < 0) || (distanceY > 0 && angle > 0)) {
                        // Downward drag
                        Logger.logError("ACTION_MOVE Igorne:");
                        direction = 0;
                        panelCallback.onDragging(0, (int) distanceY);
                    } else if ((distanceY < 0 && angle > 0) || (distanceY < 0 && angle < 0)) {
                        // Upward drag
                        Logger.logError("ACTION_MOVE spread:");
                        direction = 1;
                        panelCallback.onDragging(1, (int) distanceY);
                    }

                    Logger.logError("mTouchSlop:" + touchSlop + " distanceY:" + distanceY);

                    // Report the drag to the outside listener right away
                    if (pageChangeListener != null) {
                        // The cast applies before the division, so the offset argument is an
                        // integer ratio: a 250 px drag on a 1000 px view reports 0, and it reaches
                        // 1 only once the drag spans the whole height.
                        pageChangeListener.onPageScrolled(currentPosition, (int) Math.abs(distanceY) / getHeight(), (int) (distanceY));
                        pageChangeListener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }

                    // The spring chases the finger, so pagerDragCallback sees the card follow the
                    // drag.
                    scroller.setEndValue(distanceY);
                    Logger.logError("degree:" + angle);
                }

                break;
        }
        return true;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // The outside adapter stays in the adapter field, where hasNextItem, nextPage and prePage
        // read its count, while ViewPager itself gets the wrapper.
        pagerAdapter = new PagerAdapterWrapper(this);
        super.setAdapter(pagerAdapter);
    }

    @Deprecated
    @Override
    public void setCurrentItem(int item) {
        throw new RuntimeException("setCurrentItem cannot be used.");
    }

    public void setICallBack(PanelCallback panelCallback) {
        // Must be set before any drag passes the slop or is released, since onTouchEvent and
        // onDragEnd call it without a null check.
        this.panelCallback = panelCallback;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only stored; the pager itself keeps its internal listener
        this.pageChangeListener = listener;
    }
}
