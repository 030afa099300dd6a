/*
 * Stacks a full-size ImageView and a centred 48 dp RoundProgressBar in a frame. Callers load into
 * getImageView and report download progress through setProgress.
 */
package cn.obvivik.duang.view.ui.drawprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.obvivik.duang.view.ui.RoundProgressBar;

/**
 * An image with a progress ring over its centre. The ring shows the download percentage and hides
 * itself once the progress reaches 100.
 */
public class DrawProgressView extends FrameLayout {
    private final ImageView imageView;
    private final RoundProgressBar progressBar;

    public DrawProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // Added first, so the ring is drawn on top of it.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 48 dp in pixels, e.g. density 2.0 gives a 96 px ring.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // Created with null attrs, so the ring keeps RoundProgressBar's default colours.
        progressBar = new RoundProgressBar(context, null);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Returns only View access to the ring, e.g. for its visibility.
     */
    public View getProgress() {
        return progressBar;
    }

    /**
     * percent is 0..100; fractions are rounded for the label.
     */
    public void setProgress(double percent) {
        // Rounded half up, e.g. 99.5 shows 100. Values past 100 are clamped by the ring.
        progressBar.setProgress((int) Math.round(percent));
        // The raw value is tested, so 99.6 shows 100% and stays visible. Nothing here makes the
        // ring visible again once it is hidden.
        if (percent >= 100) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
