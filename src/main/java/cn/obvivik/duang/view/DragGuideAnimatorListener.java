package cn.obvivik.duang.view;

import com.nineoldandroids.animation.Animator;

/**
 * onAnimationEnd clears, recycles and drops the activity's velocity tracker when one exists, so the
 * next touch obtains a new one. The other callbacks do nothing.
 */
class DragGuideAnimatorListener implements Animator.AnimatorListener {
    final DragGuideActivity activity;
    DragGuideAnimatorListener(DragGuideActivity activity){
        this.activity=activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {}
    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.velocityTracker != null) {
            activity.velocityTracker.clear();
            try {
                // An IllegalStateException from recycle is swallowed.
                activity.velocityTracker.recycle();
            } catch (IllegalStateException e) {
            }
            activity.velocityTracker = null;
        }
    }
    @Override
    public void onAnimationCancel(Animator animation) {}
    @Override
    public void onAnimationRepeat(Animator animation) {}
};
