/*
 * Counts the text up with a nineoldandroids ValueAnimator from 0 to the number set through
 * withNumber. start builds the animator from the current number and duration and hands every frame
 * to a PlainNumberListener made with this view. The fields it leaves package-private are there for
 * the listeners in this package.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

/**
 * A TextView that counts up from 0 to a number. withNumber sets the target, start runs the count
 * over the duration, and the end listener is told when the last value is shown.
 */
public class RiseNumberTextView extends TextView {
    /** Used by AnimatedNumberListener for decimal counts. */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    /** 1 while counting, 0 when stopped. */
    int playingState;
    SimpleCallback endListener;
    private int number;
    /**
     * Defaults to one second. start reads it once, so a change made during a count applies only to
     * the next start.
     */
    private long duration = 1000L;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this so calls can chain, e.g. withNumber(250).start().
     */
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        return this;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnEnd(SimpleCallback listener) {
        endListener = listener;
    }

    public void start() {
        // The view is marked as counting before the animator runs.
        playingState = 1;
        // ofInt steps through whole numbers only. A negative number counts down, and 0 animates
        // from 0 to 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(duration);
        // Every start makes a new animator, so calling start again during a count leaves both
        // animators updating the text.
        animator.addUpdateListener(new PlainNumberListener(this));
        animator.start();
    }
}
