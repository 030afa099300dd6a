/*
 * Shows a vertically swiped card deck: a FrameLayout stacking an empty-state container, a bottom
 * layer for the next card and a top layer for the current one. Each layer keeps two spacers at
 * indices 0 and 1, so its card sits at index 2. The adapter supplies cards through obtainView and
 * reports changes through DataChangeObserver. A drag moves the top layer, a release past
 * strokeHeight slides it out, and onSwipeEnd then promotes the bottom card. The animating flag,
 * shared with the listener classes, keeps drags and rebuilds from acting while an animation runs.
 */
package cn.obvivik.duang.swipe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

import cn.obvivik.duang.R;
import cn.obvivik.duang.swipe.adapter.BaseDeckAdapter;
import cn.obvivik.duang.swipe.animation.AnimationHelper;
import cn.obvivik.duang.util.Logger;

public class InfiniteDeckView extends FrameLayout {
    private RelativeLayout topLayer;
    RelativeLayout bottomLayer;
    private BaseDeckAdapter adapter;
    private DataChangeObserver dataObserver;
    /**
     * Minimum pointer travel, taken from ViewConfiguration, before a vertical drag counts.
     */
    private int touchSlop;
    /**
     * Distance a release must exceed to slide the card out; together with cardMargin it also sets
     * the layers' margins.
     */
    private int strokeHeight;
    private int cardMargin;
    /**
     * downY moves with every drag step, so the top layer's translation is applied in increments.
     */
    private float downX, downY;
    private SwipeState touchState;
    private PositionListener positionListener;
    private Context context;
    /**
     * Set while a slide-out, snap-back or undo animation runs; the listener classes clear it when
     * the animation ends.
     */
    boolean animating;
    /**
     * Kept for the slide-out and undo animations so that onDataInvalidated can cancel them.
     */
    ViewPropertyAnimator animator;
    private SlideOutListener slideOutListener;
    private FrameLayout emptyContainer;
    //Store data which bind to view
    private HashMap<View, Object> viewData;
    private boolean reverse = false;
    /**
     * undoPending sends the next data change to the animated undo path; empty starts true and
     * stays so until a card is shown.
     */
    private boolean undoPending, empty = true;
    boolean emptyAnimating = false;

    public InfiniteDeckView(Context context) {
        super(context);
        viewData = new HashMap<View, Object>(2);
        touchState = SwipeState.CANCELED;
        init(null, 0);
    }

    public InfiniteDeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewData = new HashMap<View, Object>(2);
        touchState = SwipeState.CANCELED;
        init(attrs, 0);
    }

    public InfiniteDeckView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewData = new HashMap<View, Object>(2);
        touchState = SwipeState.CANCELED;
        init(attrs, defStyleAttr);
    }

    /**
     * Builds a view for the adapter's current item, passing convertView in for reuse, and records
     * the item against that view. Returns null when there is no adapter or no next item. Layout
     * params, if present, must be RelativeLayout params.
     */
    private View obtainView(View convertView, ViewGroup parent) {
        View v = null;
        if (adapter != null && adapter.hasNext()) {
            Logger.logError("acme.InfiniteDeckView obtainView run..");
            // The item is read before createView runs and is stored against whatever view
            // createView returns.
            Object item = adapter.getCurrent();
            v = adapter.createView(convertView, parent);
            if (v != null) {
                viewData.put(v, item);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                if (lp != null) {
                    // Centring the card with cardMargin above and below keeps it clear of the
                    // spacers.
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    lp.topMargin = cardMargin;
                    lp.bottomMargin = cardMargin;
                }
            }
        }
        return v;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Lets a layer dragged past the deck's bounds keep drawing.
        setClipChildren(false);
        this.context = getContext();

        // Fixed pixel sizes: each layer is inset by 30 - 20 = 10 px at top and bottom.
        cardMargin = 20;
        strokeHeight = 30;

        topLayer = new RelativeLayout(context);
        bottomLayer = new RelativeLayout(context);
        emptyContainer = new FrameLayout(context);
        emptyContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyContainer.setVisibility(View.GONE); // hide until all data is loaded
        FrameLayout.LayoutParams topParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        topParams.topMargin = strokeHeight - cardMargin;
        topParams.bottomMargin = strokeHeight - cardMargin;
        topLayer.setLayoutParams(topParams);

        FrameLayout.LayoutParams bottomParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomParams.topMargin = strokeHeight - cardMargin;
        bottomParams.bottomMargin = strokeHeight - cardMargin;
        bottomLayer.setLayoutParams(bottomParams);
        // Added in this order so the top layer draws over the bottom layer, which draws over the
        // empty view.
        addView(emptyContainer);
        addView(bottomLayer);
        addView(topLayer);

        addSpacers();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Adds a card at index 2 of the top layer, after the spacers, then tells the adapter it is
     * shown; a null view is ignored.
     */
    private void showView(View v) {
        if (v != null) {
            topLayer.addView(v, 2);
            if (adapter != null) {
                adapter.onViewShown(v);
                Logger.logError("acme.InfiniteDeckView showView run..");
            }
        }
    }

    /**
     * A negative end translation is reported as upward; nothing is sent while viewData holds no
     * entries.
     */
    private void notifySlideOut(View targetView, float endPos) {
        if (slideOutListener != null && viewData != null && viewData.size() > 0) {
            slideOutListener.onSlideOut(viewData.get(targetView), endPos < 0);
        }
    }

    private View createSpacer(boolean top) {
        View v = new View(getContext());
        RelativeLayout.LayoutParams rlp =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardMargin);
        rlp.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        v.setLayoutParams(rlp);

        return v;
    }

    private void addSpacers() {
        topLayer.addView(createSpacer(true));
        topLayer.addView(createSpacer(false));

        bottomLayer.addView(createSpacer(true));
        bottomLayer.addView(createSpacer(false));
    }

    /**
     * The card slides out only when dragged more than strokeHeight (30 px); otherwise snapBack
     * returns it. The slide continues a full layer height in the drag direction. A release while
     * an animation runs leaves the layer to it.
     */
    private void onSwipeRelease() {
        final float y = topLayer.getTranslationY();
        // Example: a release at -45 gives abs(-45) = 45 > 30, so the layer moves a further
        // measured height upward over 200 ms; at -20 nothing happens here and snapBack returns the
        // card.
        if (!animating && Math.abs(y) > strokeHeight) {
            notifySlideOut(topLayer.getChildAt(2), y);
            animating = true;
            animator = topLayer.animate().translationYBy(Math.signum(y) * topLayer.getMeasuredHeight())
                    .setDuration(200)
                    .setListener(new SwipeEndListener(this));
            //激活底部的View,使其发挥展示作用
            bottomLayer.setVisibility(View.VISIBLE);
            //如果没有下一页则页面是空的
            if (getBottomView() == null) {
                // With no next card the deck turns empty now; animating is already true, so
                // setEmptyState leaves the sliding top layer visible.
                if (slideOutListener != null) {
                    slideOutListener.onDeckEmpty();
                }
                setEmptyState(true);
            }
            if (slideOutListener != null) {
                slideOutListener.onMovingChanged(false);
            }
        }
    }

    /**
     * Runs after the slide-out ends: resets the top layer, promotes the bottom card and refills
     * the bottom layer, reusing the old top card view as convertView.
     */
    final void onSwipeEnd() {
        topLayer.setTranslationY(0);
        bottomLayer.setVisibility(GONE);
        //Bottom View转换为TopView
        View prevView = getBottomView();
        // The bottom card must leave its layer before showView adds it to the top layer, since a
        // view can have only one parent.
        if (prevView != null) {
            bottomLayer.removeView(prevView);
        }
        //取走TopView
        View topView = getTopView();
        if (topView != null) {
            topLayer.removeView(topView);
        }
        //Bottom View转换为TopView
        showView(prevView);
        if (prevView == null) {
            setEmptyState(true);
        } else {
            // A card that came while the last one slid out ends the empty state.
            setEmptyState(false);
            //准备BottomView
            View view = obtainView(topView, topLayer);
            // The new bottom card stays hidden because the layer was set GONE above; the next
            // slide-out shows the layer.
            if (view != null) {
                bottomLayer.addView(view, 2);
            } else {
                bottomLayer.setVisibility(View.GONE);
            }
            if (slideOutListener != null) {
                slideOutListener.onNextCard();
            }
        }
    }

    /**
     * Drops both cards and the running animator, marks the deck empty, then lets onDataChanged
     * rebuild from the adapter.
     */
    final void onDataInvalidated() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        View topView = getTopView();
        if (topView != null) {
            topLayer.removeView(topView);
        }

        View bottomView = getBottomView();
        if (bottomView != null) {
            bottomLayer.removeView(bottomView);
        }
        setEmptyState(true);
        onDataChanged();
    }

    /**
     * A pending undo takes the animated path. Otherwise an empty, idle deck gets a new top card,
     * and the bottom layer is refilled when it has no card or the top card was just rebuilt.
     */
    final void onDataChanged() {
        Log.d("acme.InfiniteDeckView", "onDataSetChanged");

        if (undoPending) {
            onDataChangedWithAnimatedUndo();
        } else {
            //空的，什么都没有的时候，只是在TopView中实例化最上面的一个就好了
            boolean isTop = false;
            // While the last card slides out it is still the top card: the new card goes below,
            // and onSwipeEnd moves it up.
            if (empty && !animating) {
                if (adapter == null || !adapter.hasNext()) {
                    setEmptyState(true);
                    return;
                } else {
                    setEmptyState(false);
                }
                if (topLayer.getChildCount() > 2) {
                    topLayer.removeViewAt(2);
                }
                //下层展示页从空到有，移除原有的换成新的
                showView(obtainView(null, topLayer));
                isTop = true;
            }

            //bottomLayer中没有卡片或上层刚刚重建时，重新准备下层
            if (bottomLayer.getChildCount() > 2 && bottomLayer.getChildAt(2) == null || isTop
                    || bottomLayer.getChildCount() <= 2) {
                // && binds tighter than ||, so this runs when the bottom layer has no card or
                // isTop is set; any existing bottom card is removed and reused as convertView.
                View convertView = null;
                if (bottomLayer.getChildCount() > 2) {
                    convertView = bottomLayer.getChildAt(2);
                    bottomLayer.removeViewAt(2);
                }
                //下层下一页
                View view = obtainView(convertView, bottomLayer); // next bottom view
                // The bottom layer stays hidden either way until a slide-out or an undo shows it.
                if (view != null) {
                    bottomLayer.addView(view);
                    bottomLayer.setVisibility(View.GONE); // hide it first
                } else {
                    bottomLayer.setVisibility(View.GONE);
                }
            }
            undoPending = false;
        }
    }

    /**
     * Returns the card past the two spacers, or null when the layer holds only spacers.
     */
    private View getBottomView() {
        View bottomView = null;
        if (bottomLayer.getChildCount() > 2) {
            bottomView = bottomLayer.getChildAt(2);
        }
        return bottomView;
    }

    private View getTopView() {
        View topView = null;
        if (topLayer.getChildCount() > 2) {
            topView = topLayer.getChildAt(2);
        }
        return topView;
    }

    /**
     * Rebuilds both cards for an undo. The new top card, reusing the old bottom view, slides in
     * through animateUndo. The next card, reusing the old top view, fills a visible bottom layer.
     */
    private void onDataChangedWithAnimatedUndo() {
        Log.v("acme.InfiniteDeckView", "onDataSetChangedWithAnimatedUndo");
        // From the empty state with nothing to show, this returns early and leaves undoPending set
        // for the next change.
        if (empty) {
            if (adapter == null || !adapter.hasNext()) {
                setEmptyState(true);
                return;
            } else {
                setEmptyState(false);
            }
        }
        View topView = getTopView();
        if (topView != null) {
            topLayer.removeView(topView);
        }
        View bottomView = getBottomView();
        if (bottomView != null) {
            bottomLayer.removeView(bottomView);
        }
        View view = obtainView(bottomView, topLayer);
        if (view != null) {
            topLayer.setTranslationY(0);
            showView(view);

            animateUndo();
        }
        View nextView = obtainView(topView, topLayer);
        if (nextView != null) {
            bottomLayer.setTranslationY(0);
            // Added without an index, it still lands at index 2, since only the spacers remain in
            // the layer.
            bottomLayer.addView(nextView);
            bottomLayer.setVisibility(View.VISIBLE);
        } else {
            bottomLayer.setVisibility(View.GONE);
        }
        undoPending = false;
    }

    /**
     * Starts the top layer one measured height away, below when reverse is false and above when it
     * is true, and animates it to 0 over 250 ms. Example: with height 800 and reverse false it
     * starts at +800.
     */
    private void animateUndo() {
        animating = true;

        int height = topLayer.getMeasuredHeight();
        int sign = reverse ? -1 : 1;
        topLayer.setTranslationY(sign * height);
        animator = topLayer.animate()
                .translationY(0)
                .setDuration(250)
                .setListener(new BottomHideListener(this));
    }

    /**
     * Runs the empty view's pop-in unless one is already running; EmptyFadeListener clears the
     * guard when it ends.
     */
    private void animateEmptyIn() {
        if (!emptyAnimating) {
            emptyAnimating = true;
            AnimationHelper.showWithAnimation(emptyContainer, R.animator.popin_empty_card_view,
                    new EmptyFadeListener(this));
        }
    }

    /**
     * The pop-in runs only on a real change into the empty state; repeated calls just show the
     * container unless the pop-in is running.
     */
    private void setEmptyState(boolean newEmptyState) {
        boolean change = empty != newEmptyState;
        empty = newEmptyState;
        if (empty) {
            if (change) {
                animateEmptyIn();
            } else if (!emptyAnimating) {
                // it can happen that setEmptyState(true) gets called even when we're
                // in the middle of the empty card appearing animation - in that case,
                // don't make the emptyContainer visible immediately.
                emptyContainer.setVisibility(View.VISIBLE);
            }
            // While an animation runs the top layer stays visible, so a last card sliding out is
            // still drawn.
            bottomLayer.setVisibility(GONE);
            if (!animating) {
                //捕获swipe时topLayer不处理
                topLayer.setVisibility(View.GONE);
            }
        } else {
            // Leaving the empty state stops any pop-in and clears its guard, so the next change
            // into the empty state animates again.
            emptyAnimating = false;
            emptyContainer.clearAnimation();
            emptyContainer.setVisibility(View.GONE);
            if (adapter != null && adapter.hasNext()) {
                bottomLayer.setVisibility(View.GONE);
            }
            topLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param reverse true to bring the restored card in from above, false from below
     */
    public void setUndoDirection(boolean reverse) {
        this.undoPending = true;
        this.reverse = reverse;
    }

    public boolean isEmpty() {
        return empty;
    }

    public int getStrokeHeight() {
        return strokeHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        Log.v("acme.InfiniteDeckView", "onAttachedToWindow");
        super.onAttachedToWindow();
        // Registers only when a detach has removed the observer, so this view keeps at most one
        // observer on the adapter.
        if (adapter != null && dataObserver == null) {
            dataObserver = new DataChangeObserver(this);
            adapter.registerObserver(dataObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.v("acme.InfiniteDeckView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Unregistered while detached so that data changes do not rebuild cards off screen;
        // attaching registers it again.
        if (adapter != null && dataObserver != null) {
            adapter.unregisterObserver(dataObserver);
            dataObserver = null;
        }
    }

    /**
     * Takes the gesture from the cards only for a mostly vertical move beyond touchSlop. Example:
     * a press at (100, 100) and a move to (104, 130) give yDiff 30 over xDiff 4, so with touchSlop
     * under 30 the state turns MOVING and returning true sends later events to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //don't intercept touch while showing empty view.
        if (!empty) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // onTouchEvent uses these as its starting point and never records them itself.
                    downY = ev.getY();
                    downX = ev.getX();
                    touchState = SwipeState.DOWN;
                    break;
                }
                // This case has no body, so ACTION_UP falls through to the CANCEL case.
                case MotionEvent.ACTION_UP: {
                }
                case MotionEvent.ACTION_CANCEL: {
                    touchState = SwipeState.CANCELED;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchState == SwipeState.MOVING) {
                        return true;
                    }
                    final float y = ev.getY();
                    final float x = ev.getX();
                    final float yDiff = Math.abs(downY - y);
                    final float xDiff = Math.abs(downX - x);
                    if (yDiff <= xDiff || yDiff <= touchSlop) {
                        break;
                    }
                    touchState = SwipeState.MOVING;
                    if (slideOutListener != null) {
                        slideOutListener.onMovingChanged(true);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drags the top layer while MOVING and settles it on release; returns true whenever the deck
     * is not empty, so the rest of the gesture arrives here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!empty) {
            if (!isEnabled()) {
                return isClickable() || isLongClickable();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (touchState == SwipeState.MOVING) {
                        if (slideOutListener != null) {
                            slideOutListener.onMovingChanged(false);
                        }
                    }
                    touchState = SwipeState.CANCELED;
                    //拖动过程中,在释放界面前不能拦截其他Touch事件
                    requestDisallowInterceptTouchEvent(false);
                    // onSwipeRelease goes first: if it starts a slide it sets animating and
                    // snapBack does nothing; otherwise snapBack returns the card.
                    onSwipeRelease();
                    snapBack();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float y = event.getY();
                    final float x = event.getX();
                    //此判断即用于上滑判断
                    if (touchState != SwipeState.MOVING) {
                        // Same test as onInterceptTouchEvent, for gestures that arrive without
                        // being intercepted; once moving, the parent is asked not to intercept.
                        final float yDiff = Math.abs(downY - y);
                        final float xDiff = Math.abs(downX - x);
                        if (yDiff > xDiff && yDiff > touchSlop) {
                            touchState = SwipeState.MOVING;
                            if (slideOutListener != null) {
                                slideOutListener.onMovingChanged(true);
                            }
                            requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    //判断是否继续上滑
                    if (touchState == SwipeState.MOVING) {
                        // Coordinates are relative to the deck, which does not move, so y - downY
                        // is the step since the last event. Example: translation -10, downY 200
                        // and y 185 give -25.
                        final float yDiff = y - downY;
                        if (!animating) {
                            topLayer.setTranslationY(yDiff + topLayer.getTranslationY());
                            if (positionListener != null) {
                                positionListener.onPositionChanged(topLayer.getTranslationY());
                            }
                        }
                        // Updated even while animating, so movement made during an animation is
                        // not applied later as a jump.
                        downY = y;
                    }
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Animates the top layer back to 0 over 100 ms, unless it is within 1 px of rest or an
     * animation is running; SwipeResetListener clears animating at the end.
     */
    private void snapBack() {
        if (!animating) {
            final float y = topLayer.getTranslationY();
            if (y > -1 && y < 1) {
                // nothing to do...
            } else {
                animating = true;
                topLayer.animate().translationY(0).setDuration(100).setListener(new SwipeResetListener(this));
            }
        }
    }

    /**
     * Moves the observer to the new adapter and drops the current cards. It then builds a shown
     * top card and a hidden bottom card, or shows the empty state when the adapter has nothing.
     */
    public void setAdapter(BaseDeckAdapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        if (topLayer.getChildCount() > 2) {
            topLayer.removeViewAt(2);
        }
        if (bottomLayer.getChildCount() > 2) {
            bottomLayer.removeViewAt(2);
        }

        this.adapter = adapter;
        if (this.adapter != null) {
            dataObserver = new DataChangeObserver(this);
            this.adapter.registerObserver(dataObserver);
        }
        if (this.adapter != null && this.adapter.hasNext()) {
            emptyContainer.setVisibility(View.GONE); // hide it, it's only for when deck is empty
            topLayer.setVisibility(View.VISIBLE);
            setEmptyState(false);
            View topView = obtainView(null, topLayer);
            showView(topView);

            View bottomView =
                    this.adapter.hasNext() ? obtainView(null, bottomLayer) : null;
            // The bottom card is made only if hasNext still held after the top card was built, and
            // it stays hidden until a slide-out.
            bottomLayer.setVisibility(View.GONE);
            if (bottomView != null) {
                bottomLayer.addView(bottomView, 2);
            }
        } else {
            setEmptyState(true);
        }
    }

    public void setEmptyView(View v) {
        emptyContainer.removeAllViews();
        emptyContainer.addView(v);
    }

    public void setOnSlideOutListener(SlideOutListener slideOutListener) {
        this.slideOutListener = slideOutListener;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }
}
