/*
 * Receives slide progress and a notification for each resting state: collapsed, expanded, anchored
 * and hidden.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;

/**
 * 滑动时的监听器
 */
public interface PanelSlideListener {

    void onPanelCollapsed(View panel);

    void onPanelExpanded(View panel);

    void onPanelSlide(View panel, float slideOffset);

    void onPanelAnchored(View panel);

    void onPanelHidden(View panel);
}
