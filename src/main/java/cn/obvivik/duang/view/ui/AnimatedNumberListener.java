/*
 * Shows each animated value in a RiseNumberTextView, formatted with the view's decimalFormat; on
 * the last frame it resets playingState and calls endListener.
 */
package cn.obvivik.duang.view.ui;

import com.nineoldandroids.animation.ValueAnimator;

class AnimatedNumberListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    AnimatedNumberListener(final RiseNumberTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is turned into a string and parsed as a float, so any numeric type the
        // animator emits can be formatted.
        view.setText(view.decimalFormat.format(Float.parseFloat(animation.getAnimatedValue().toString())));
        // animation finished: reset the state and notify the listener
        if (animation.getAnimatedFraction() >= 1) {
            view.playingState = 0;
            if (view.endListener != null) {
                view.endListener.onDone();
            }
        }
    }
}
