/*
 * Writes each animated value into a RiseNumberTextView as its plain toString text; on the final
 * frame it sets playingState to 0 and calls endListener if set.
 */
package cn.obvivik.duang.view.ui;

import com.nineoldandroids.animation.ValueAnimator;

class PlainNumberListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    PlainNumberListener(final RiseNumberTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setText(animation.getAnimatedValue().toString());
        // A fraction of 1 or more marks the final frame.
        if (animation.getAnimatedFraction() >= 1) {
            view.playingState = 0;
            if (view.endListener != null) {
                view.endListener.onDone();
            }
        }
    }
}
