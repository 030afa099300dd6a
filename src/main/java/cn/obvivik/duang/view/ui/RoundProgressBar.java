/*
 * Draws a grey track circle, a coloured arc for the progress and a centred percentage label, all
 * sized from the shorter side of the view. The setters store a colour or a clamped progress and
 * call invalidate, so onDraw repaints with the new value.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100, with the percentage
 * written in its middle.
 */
public class RoundProgressBar extends View {
    /**
     * Progress is a percentage, so a full circle is 100.
     */
    private static final int MAX = 100;

    /**
     * One Paint serves the track, the arc and the text. onDraw sets the style and colour before
     * each of them, so nothing carries over from the previous shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * ARGB colours, and all three defaults are fully opaque.
     */
    private int roundColor = 0xFFDDDDDD;
    private int progressColor = 0xFF3CB371;
    private int textColor = 0xFF555555;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setroundColor(int color) {
        roundColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * Values outside 0..100 are drawn as the nearest end.
     */
    public void setProgress(int progress) {
        // Clamped, e.g. 130 draws 100% and -5 draws 0%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side is used so the ring fits a view that is not square. For example,
        // 200x120 gives size 120, stroke 10 and radius 55.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off because the stroke is centred on the radius, and its outer
        // edge would otherwise be clipped at the view's bounds.
        float radius = size / 2f - stroke / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(progressColor);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 starts the arc at twelve o'clock, and the sweep is 3.6 degrees per percent, e.g. 25
        // gives 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
