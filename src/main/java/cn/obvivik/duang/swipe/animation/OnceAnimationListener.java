/*
 * Wraps an animation listener for one view. Start and repeat events are passed on as they arrive,
 * but the end event is passed on at most once and then the view's animation is cleared. The
 * delegate may be null.
 */
package cn.obvivik.duang.swipe.animation;

import android.view.View;
import android.view.animation.Animation;

final class OnceAnimationListener implements Animation.AnimationListener {

    final Animation.AnimationListener delegate;
    final View view;
    /**
     * Set on the first accepted end event and never cleared, so each instance forwards only one
     * end.
     */
    boolean finished;

    OnceAnimationListener(Animation.AnimationListener delegate, View view) {
        this.delegate = delegate;
        this.view = view;
        this.finished = false;
    }

    @Override
    public void onAnimationEnd( final Animation animation ) {
        // Forward the end event only once, and only for the view's current animation.
        if ( view.getAnimation() == null || animation.equals( view.getAnimation() ) ) {
            if ( !finished ) {
                finished = true;
                if ( delegate != null ) {
                    delegate.onAnimationEnd( animation );
                }
                // Runs after the delegate, so the finished animation is detached from the view
                // only once the delegate has been notified.
                view.clearAnimation();
            }
        }
    }

    @Override
    public void onAnimationRepeat( final Animation animation ) {
        if ( delegate != null ) {
            delegate.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }
}
