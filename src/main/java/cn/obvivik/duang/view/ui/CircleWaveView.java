/*
 * Draws WAVES filled circles whose radius and alpha are computed from the uptime clock on every
 * onDraw, then schedules the next frame 16 ms later; no animation state is kept between frames.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow from the centre and fade out, one after another, while the view is enabled and
 * shown. A disabled view draws nothing.
 */
public class CircleWaveView extends View {
    private static final int WAVES = 3;
    private static final long PERIOD = 2400L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isEnabled()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long now = SystemClock.uptimeMillis();
        // i * PERIOD / WAVES gives offsets of 0, 800 and 1600 ms. At now = 1000 the fractions are
        // 1000/2400 ≈ 0.42, 1800/2400 = 0.75 and 200/2400 ≈ 0.08. The 0.75 ring is drawn at three
        // quarters of maxRadius with alpha (int)(120 × 0.25) = 30.
        for (int i = 0; i < WAVES; i++) {
            // Each ring is a third of a period behind the one before it.
            float fraction = ((now + i * PERIOD / WAVES) % PERIOD) / (float) PERIOD;
            // setColor also replaces the alpha, so setAlpha has to follow it for every ring.
            paint.setColor(0x3CB371);
            paint.setAlpha((int) (120 * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
