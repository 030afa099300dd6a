/*
 * On each animation frame, paints a GradientDrawable with the animator's current color and records
 * that color in the activity's savedColorA field.
 */
package cn.obvivik.duang.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

/**
 * 颜色动画：更新背景颜色
 */
class DrawableColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

     final GradientDrawable drawable;
     final NewMainActivity activity;

    DrawableColorAnimatorListener(NewMainActivity mainActivity,final GradientDrawable drawable){
        this.activity = mainActivity;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The Integer cast requires an animator that yields Integer values; saving first lets the
        // activity read back the last color applied.
        activity.savedColorA = (Integer) animation.getAnimatedValue();
        drawable.setColor(activity.savedColorA);
    }
}
