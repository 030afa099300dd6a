package cn.obvivik.duang.view;

import com.nineoldandroids.animation.Animator;

/**
 * 动画回调中回收 VelocityTracker
 */
class AnimatorEndRecycler implements Animator.AnimatorListener {

    final NewHomeActivity activity;

    AnimatorEndRecycler(NewHomeActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    /**
     * When the animation ends, the tracker is cleared and then recycled; any IllegalStateException
     * from recycle is ignored.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if(activity.velocityTracker!=null){
            activity.velocityTracker.clear();
            try{  activity.velocityTracker.recycle(); }catch(IllegalStateException e){}
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {}

}
