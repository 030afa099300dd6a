/*
 * Animator listener whose four callbacks all have empty bodies, so attaching it leaves the
 * animation unchanged; the stored activity is never read.
 */
package cn.obvivik.duang.view;

import com.nineoldandroids.animation.Animator;

/**
 * 空实现的动画回调
 */
class NoOpAnimatorListener implements Animator.AnimatorListener {

    final NewHomeActivity activity;

    NoOpAnimatorListener(NewHomeActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}

}
