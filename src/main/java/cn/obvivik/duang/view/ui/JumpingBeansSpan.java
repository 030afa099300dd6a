/*
 * Lifts a character by a baseline shift that an endlessly repeating animator moves from 0 up to
 * half the font ascent and back. Its start is delayed by the character's position, so neighbouring
 * characters bounce in turn. The animator is built lazily on the first measure or draw, because
 * only then is a paint available. Each update stores the new shift and invalidates the TextView,
 * whose next draw applies it through updateDrawState. The TextView is held weakly, and once it is
 * gone the next update stops the animation.
 */
package cn.obvivik.duang.view.ui;

import android.animation.ValueAnimator;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    private int baselineShift;
    private WeakReference<TextView> textViewRef;
    private int duration;
    private int startDelay;
    private float interpolationFactor;
    private ValueAnimator animator;

    public JumpingBeansSpan(TextView textView, int bounceDuration, int characterPosition,
                            int durationBetweenBounce, float interpolationValue) {
        this.textViewRef = new WeakReference<>(textView);
        // Only the first run is delayed: 100 ms between bounces and position 3 give 300 ms, while
        // the infinite repeats follow without delay.
        this.startDelay = durationBetweenBounce * characterPosition;
        this.duration = bounceDuration;
        this.interpolationFactor = interpolationValue;
    }

    private void startAnimation(TextPaint paint) {
        if(this.animator == null) {
            // Ascent is negative, so the shift raises the text; an ascent of -21 truncates to -21
            // and halves to -10.
            this.baselineShift = (int)paint.ascent() / 2;
            this.animator = ValueAnimator.ofInt(0, this.baselineShift, 0);
            this.animator.setDuration(this.duration)
                    .setStartDelay(this.startDelay);
            this.animator.setInterpolator(new CosineInterpolator(this, this.interpolationFactor));
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setRepeatMode(ValueAnimator.RESTART);
            this.animator.addUpdateListener(this);
            this.animator.start();
        }

    }

    private boolean isViewAttached(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT?view.isAttachedToWindow():view.getParent() != null;
    }

    void stopAnimation() {
        if(this.animator != null) {
            this.animator.cancel();
            this.animator.removeAllListeners();
        }

        if(this.textViewRef.get() != null) {
            this.textViewRef.clear();
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView textView = this.textViewRef.get();
        if(textView != null) {
            if(this.isViewAttached(textView)) {
                this.baselineShift = (Integer) valueAnimator.getAnimatedValue();
                textView.invalidate();
            } else {
                // While the view is detached, the animation is rewound and restarted instead of
                // advanced.
                valueAnimator.setCurrentPlayTime(0L);
                valueAnimator.start();
            }
        } else {
            this.stopAnimation();
        }

    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        this.startAnimation(textPaint);
        textPaint.baselineShift = this.baselineShift;
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        this.startAnimation(textPaint);
        textPaint.baselineShift = this.baselineShift;
    }
}
