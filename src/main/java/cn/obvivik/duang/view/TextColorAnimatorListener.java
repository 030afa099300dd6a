/*
 * Applies each animated color to a TextView, saving it in activity.savedColorB first; the cast
 * requires the animator to yield Integer values.
 */
package cn.obvivik.duang.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 颜色动画：更新文字颜色
 */
class TextColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

     final TextView view;
     final NewMainActivity activity;

    TextColorAnimatorListener(NewMainActivity mainActivity,final TextView view){
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.savedColorB = (Integer) animation.getAnimatedValue();
        view.setTextColor(activity.savedColorB);
    }
}
