/*
 * ScrollView whose onTouchEvent passes each event to handleTouch before normal scrolling. On MOVE
 * while scrolled to the top, the first child is laid out lower by a damped share of the finger's
 * travel, and its rest bounds are saved in originalRect. On UP, restoreLayout puts the child back
 * at those bounds, animates the return and clears the pull state. Both constructors also use
 * reflection to swap the built-in edge glow for transparent drawables.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import java.lang.reflect.Field;

/**
 * ScrollView that drags its first child down while at the top, then animates it back when the
 * finger lifts.
 */
public class BounceScrollView extends ScrollView {

    private View contentView;// 子View
    private Rect originalRect = new Rect();// 用于记录正常的四边位置，后边需要根据它来复位

    private float touchStartY;// 上次触摸事件的Y值，用于在move时计算滑动距离

    private boolean isPulled = false;// 是否已处理过移动事件
    private boolean isAtTop = false;// ScrollView是否顶部

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-style constructors exist, and both strip the glow.
        removeEdgeGlow();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        removeEdgeGlow();
    }

    /**
     * Reads ScrollView's private mEdgeGlowTop and mEdgeGlowBottom and replaces their mGlow and
     * mEdge drawables; any missing field or other failure is caught and logged, and the default
     * glow stays.
     */
    private void removeEdgeGlow() {
        try {//使用反射移除Android内置的边缘效果

            // The lookup resolves to ScrollView itself, so only fields declared in ScrollView are
            // found.
            Class<?> clazz = Class.forName(ScrollView.class.getName());
            Field topGlowField = clazz.getDeclaredField("mEdgeGlowTop");
            Field bottomGlowField = clazz.getDeclaredField("mEdgeGlowBottom");
            topGlowField.setAccessible(true);
            bottomGlowField.setAccessible(true);
            Object topGlow = topGlowField.get(this);
            Object bottomGlow = bottomGlowField.get(this);

            // The edge effect's runtime class is used, so this works only if that class declares
            // mGlow and mEdge itself.
            Class<?> edgeEffectClass = Class.forName(topGlow.getClass().getName());
            Field glowField = edgeEffectClass.getDeclaredField("mGlow");
            glowField.setAccessible(true);
            glowField.set(topGlow,new ColorDrawable(Color.TRANSPARENT));
            glowField.set(bottomGlow,new ColorDrawable(Color.TRANSPARENT));
            Field edgeField = edgeEffectClass.getDeclaredField("mEdge");
            edgeField.setAccessible(true);
            edgeField.set(topGlow,new ColorDrawable(Color.TRANSPARENT));
            edgeField.set(bottomGlow,new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Expects contentView to be non-null and originalRect to hold the rest position.
     */
    public void restoreLayout() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        // Animates from the pulled top to the rest top: a child pulled to 40 with rest top 0
        // slides from 40 to 0 in 200 ms.
        ta.setDuration(200);
        // Started before the layout reset below, so the child appears to slide back while its real
        // bounds are already at rest.
        contentView.startAnimation(ta);
        // contentView回到起初的位置
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Clearing the rect makes hasPulledOffset false, so the next pull records a fresh rest
        // position.
        originalRect.setEmpty();
        // 重置一些标志位
        isPulled = false;
        // Zero means there is no previous Y; the next MOVE ignores it because isPulled is false.
        touchStartY = 0;
    }

    /**
     * Handles only MOVE and UP. DOWN and other actions leave the state untouched.
     */
    public void handleTouch(MotionEvent event) {
        // A second finger's lift arrives as a pointer action with index bits, so it matches
        // neither case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float preY = touchStartY;// preY表示上次触摸事件的Y值
                float nowY = event.getY();
                // Truncated to whole pixels; negative when the finger moves up, which shifts the
                // child back up.
                int deltaY = (int) (nowY - preY);
                // On the first move after a reset, touchStartY is 0 or stale, so that step moves
                // nothing.
                if (!isPulled) {
                    deltaY = 0;// 初始化时，deltaY=0
                }

                // This can only set isAtTop to true. ACTION_UP is where it goes back to false.
                checkAtTop();

                // When not at the top the child stays put, but touchStartY still advances below.
                if(isAtTop == true){
                	// 记录下开始下拉时的位置
                	if(originalRect.isEmpty()){
                        // Taken before the first shift, so it holds the unshifted bounds.
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // Damps the drag: a 23 px finger move shifts the content 10 px. Each step is
                    // truncated, so moves under 3 px shift nothing.
                    contentView.layout(contentView.getLeft(), contentView.getTop() + (int) (deltaY / 2.3), contentView.getRight(), (int) (deltaY / 2.3) + contentView.getBottom());
                }

                // From now on each MOVE measures a real delta against touchStartY.
                isPulled = true;
                touchStartY = nowY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Without these resets, isAtTop and isPulled would stay true into the next gesture.
                isAtTop = false;
                isPulled = false;
                // Skipped when no pull started at the top, so a plain scroll ends without an
                // animation.
                if (hasPulledOffset()) {
                    restoreLayout();
                }
                break;
            }
        }
    }
    
    /**
     * A non-empty rect means the content is currently displaced from its rest position.
     */
    public boolean hasPulledOffset(){
    	return !originalRect.isEmpty();
    }

    /**
     * Called on every MOVE; a scroll position of 0 means the content is at its top.
     */
    public void checkAtTop() {
        if (getScrollY() == 0) {
            isAtTop = true;
        }
    }

    /**
     * Only the first child is tracked. With no child, contentView stays null and the pull handling
     * is skipped.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }



    /**
     * The pull handling runs first, and normal scrolling still gets every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }
}
