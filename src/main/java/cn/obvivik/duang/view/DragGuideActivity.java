/*
 * Guide screen whose content layout follows vertical drags and then animates away or back.
 * onTouchEvent adds each event to a VelocityTracker and starts a vertical drag once the finger is
 * more than 20 px from where it went down. From then on, each move animates translationY to the
 * start offset minus the distance moved. On release, a drag of at least half the screen width up
 * or down throws the content four half-widths away in that direction. A shorter drag, or no drag
 * at all, brings the content back to its start.
 */
package cn.obvivik.duang.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class DragGuideActivity extends BaseActivity implements View.OnClickListener
        , View.OnTouchListener {

    private RelativeLayout contentLayout;

    /**
     * translationY of the layout, captured in initDrag; drags are measured from it and short
     * releases return to it.
     */
    private float startTranslationY;

    float lastY, moveY;
    float downY;
    private float downRawY, rawY;
    /**
     * Half of AppContext.screenWidth. It is the vertical release threshold and also sets the
     * throw-off distance.
     */
    private float halfWidth;
    /**
     * The last offset given to setDragOffset, which is where the next move animation starts.
     */
    private int translationY;

    VelocityTracker velocityTracker;
    private int pointerId;
    private int maxFlingVelocity;

    /**
     * Stays NONE until movement passes 20 px, is VERTICAL from then on, and is reset on release.
     */
    private DragOrientation dragState = DragOrientation.NONE;
    /**
     * MOVEDOWN when the latest move went down the screen, otherwise MOVEUP.
     */
    private ScrollDirection dragDirection = ScrollDirection.NONE;

    private void trackVelocity(MotionEvent event) {
        // The tracker is obtained on the first event and reused for all later ones.
        if (velocityTracker == null) {
            // 获取VelocityTracker实例来跟踪触摸事件的速度
            velocityTracker = VelocityTracker.obtain();
        }
        //添加新的触摸事件到VelocityTracker中
        velocityTracker.addMovement(event);
    }

    private void initDrag() {

        halfWidth = AppContext.screenWidth / 2.0f;

        startTranslationY = contentLayout.getTranslationY();
        contentLayout.setOnTouchListener(this);
        ViewConfiguration configuration = ViewConfiguration.get(this);
        // Upper bound for the velocity computed on release.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public void onClick(View view) {

    }

    public void animateTranslation(float from, float to) {
        AnimatorSet animatorSet = new AnimatorSet();
        // nineoldandroids ObjectAnimator animates the translationY property by name.
        Animator anim = ObjectAnimator.ofFloat(contentLayout, "translationY", new float[]{from, to});
        animatorSet.playTogether(new Animator[]{anim});
        animatorSet.addListener(new DragGuideAnimatorListener(this));
        animatorSet.start();
    }


    public void setDragOffset(int offset) {
        // Animates from the stored offset and then saves the new one. With a start of 0 and the
        // finger 50 px higher, offset is -50 and the animation runs 0→-50.
        animateTranslation(translationY, offset);
        translationY = offset;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_drag_guide);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        initDrag();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false means this listener never consumes touches on contentLayout.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen Y, read before the switch so that both the move and release steps use the
        // current position.
        rawY = event.getRawY();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = event.getY();
                lastY = downY;
                downRawY = event.getRawY();
                pointerId = event.getPointerId(0);
            }
            break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                switch (dragState) {
                    case NONE:
                        // 20 px slop, so small movements such as taps do not shift the content.
                        if (Math.abs(downRawY - rawY) > 20.0f) {
                            dragState = DragOrientation.VERTICAL;
                        }
                        break;
                    case VERTICAL:
                        // With a start of 0, down at raw 800 and now at 700, offset is 0 − 100 =
                        // -100, which moves the content up by 100.
                        setDragOffset((int) (startTranslationY - (downRawY - rawY)));
                        break;
                }

                if (moveY > lastY) {
                    dragDirection = ScrollDirection.MOVEDOWN;
                } else {
                    dragDirection = ScrollDirection.MOVEUP;
                }

                lastY = moveY;
                break;
            case MotionEvent.ACTION_UP: {
                // Pixels per second, capped at the system maximum fling velocity and read for the
                // first pointer's id.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity(pointerId);
                if (dragState == DragOrientation.NONE) {
                    // A release without a drag brings the content back from its current Y to the
                    // start offset.
                    animateTranslation(contentLayout.getY(), startTranslationY);
                } else {
                    float upY = event.getY();
                    float percent;
                    //向上拖动
                    if (upY - downY <= -halfWidth) {
                        // With a width of 1080, halfWidth is 540, so moving up 540 px or more
                        // sends the content to -2160.
                        animateTranslation(contentLayout.getY(), -halfWidth * 4);
                    }
                    //向下拖动
                    else if (upY - downY >= halfWidth) {

                        percent = 1 - Math.abs(translationY) / halfWidth;

                        // Moving down by halfWidth or more sends the content to +4 × halfWidth.
                        animateTranslation(contentLayout.getY(), halfWidth * 4);
                    } else {

                        percent = 1 - Math.abs(translationY) / halfWidth;

                        // A drag shorter than halfWidth in either direction snaps back to the
                        // start.
                        animateTranslation(contentLayout.getY(), startTranslationY);

                    }
                    // Reset so that the next drag's first animation starts from 0.
                    translationY = 0;
                }
                dragState = DragOrientation.NONE;
            }
            break;
        }
        // Returns the superclass result, so this method adds no touch handling of its own to what
        // gets reported.
        return super.onTouchEvent(event);
    }

}
