/*
 * Loads an animation resource, makes the view visible and starts the animation on it, wrapping the
 * caller's listener so its end callback fires at most once.
 */
package cn.obvivik.duang.swipe.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    public static void showWithAnimation(View v, int animRes, Animation.AnimationListener listener) {
        final Context context = v.getContext();
        final Animation popinAnim = AnimationUtils.loadAnimation(context, animRes);
        popinAnim.setAnimationListener( new OnceAnimationListener(listener, v) );
        popinAnim.reset();
        v.clearAnimation();
        v.setVisibility(View.VISIBLE);
        v.startAnimation(popinAnim);
    }
}
