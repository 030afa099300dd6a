/*
 * A ScrollView that allows vertical over-scroll up to 60 density-independent pixels and blanks the
 * platform edge glow. Both constructors call removeEdgeGlow. It first computes the over-scroll
 * distance, then replaces the glow drawables through reflection. overScrollBy hands that distance
 * to the framework on every over-scroll.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class SpringScrollView extends ScrollView {

    private Context context;

    private int overScrollOffset;

    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        removeEdgeGlow();
    }

    public SpringScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        removeEdgeGlow();
    }

    private void removeEdgeGlow() {
        // This is computed before the reflective block, so the limit is set even when reflection
        // fails. With density 2.0 it is 120 pixels, and the cast drops any fraction.
        overScrollOffset = (int) (context.getResources().getDisplayMetrics().density * 60);
        // Reads the private top and bottom EdgeEffect fields and sets their glow and edge
        // drawables to transparent. Any exception is only logged, such as a field absent on the
        // running platform or a null effect, and the glow is then left unchanged.
        try {//使用反射移除Android内置的边缘效果

            Class<?> clazz = Class.forName(ScrollView.class.getName());
            Field topGlowField = clazz.getDeclaredField("mEdgeGlowTop");
            Field bottomGlowField = clazz.getDeclaredField("mEdgeGlowBottom");
            topGlowField.setAccessible(true);
            bottomGlowField.setAccessible(true);
            Object topGlow = topGlowField.get(this);
            Object bottomGlow = bottomGlowField.get(this);

            Class<?> edgeEffectClass = Class.forName(topGlow.getClass().getName());
            Field glowField = edgeEffectClass.getDeclaredField("mGlow");
            glowField.setAccessible(true);
            glowField.set(topGlow, new ColorDrawable(Color.TRANSPARENT));
            glowField.set(bottomGlow, new ColorDrawable(Color.TRANSPARENT));
            Field edgeField = edgeEffectClass.getDeclaredField("mEdge");
            edgeField.setAccessible(true);
            edgeField.set(topGlow, new ColorDrawable(Color.TRANSPARENT));
            edgeField.set(bottomGlow, new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Horizontal limits pass through unchanged; the vertical limit the framework supplies is
        // replaced by overScrollOffset.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, overScrollOffset, isTouchEvent);
    }
}
