package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.lang.reflect.Field;

/**
 * ScrollView that lets content be pulled past its top and bottom edges by up to 60dp, with the
 * edge glow removed.
 */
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
        // The offset is set before the reflection below, so it applies even if removing the glow
        // fails. For example, a density of 2.0 gives 120 px.
        overScrollOffset = (int) (context.getResources().getDisplayMetrics().density * 60);
        // Swaps the private glow and edge drawables for transparent ones. Any lookup failure is
        // only printed, and the default glow stays.
        try {//使用反射移除Android内置的边缘效果

            Class<?> clazz = Class.forName(ScrollView.class.getName());
            Field fieldOne = clazz.getDeclaredField("mEdgeGlowTop");
            Field fieldTwo = clazz.getDeclaredField("mEdgeGlowBottom");
            fieldOne.setAccessible(true);
            fieldTwo.setAccessible(true);
            Object objOne = fieldOne.get(this);
            Object objTwo = fieldTwo.get(this);

            Class<?> clazzOne = Class.forName(objOne.getClass().getName());
            Field fieldOne1 = clazzOne.getDeclaredField("mGlow");
            fieldOne1.setAccessible(true);
            fieldOne1.set(objOne, new ColorDrawable(Color.TRANSPARENT));
            fieldOne1.set(objTwo, new ColorDrawable(Color.TRANSPARENT));
            Field fieldTwo1 = clazzOne.getDeclaredField("mEdge");
            fieldTwo1.setAccessible(true);
            fieldTwo1.set(objOne, new ColorDrawable(Color.TRANSPARENT));
            fieldTwo1.set(objTwo, new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the vertical limit is replaced. The horizontal over-scroll limit passes through
     * unchanged.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, overScrollOffset, isTouchEvent);
    }
}
