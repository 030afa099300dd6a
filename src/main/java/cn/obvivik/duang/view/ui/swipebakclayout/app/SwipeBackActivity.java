/*
 * Subclasses can reach the layout through getSwipeBackLayout in their own onCreate to change the
 * edge or disable the gesture, because it exists before onPostCreate attaches it.
 */
package cn.obvivik.duang.view.ui.swipebakclayout.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.obvivik.duang.view.ui.swipebakclayout.SwipeBackLayout;

/**
 * A support FragmentActivity whose screen can be dragged away from the left edge to finish it.
 * The SwipeBackLayout exists from onCreate on, and wraps the content after onCreate has set it.
 */
public class SwipeBackActivity extends FragmentActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate has called setContentView, so the decor
        // already holds the content to move.
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
