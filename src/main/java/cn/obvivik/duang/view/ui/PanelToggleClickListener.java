/*
 * Click handler that toggles a SlidingUpPanelLayout: a closed panel opens, an open one collapses,
 * and nothing happens unless the layout is both enabled and touch-enabled.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
    final SlidingUpPanelLayout layout;

    PanelToggleClickListener(final SlidingUpPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        if (layout.isEnabled() && layout.isTouchEnabled()) {
            // Any state other than EXPANDED or ANCHORED counts as closed and opens the panel.
            if (layout.slideState != SlidingUpPanelLayout.PanelState.EXPANDED && layout.slideState != SlidingUpPanelLayout.PanelState.ANCHORED) {
                // The target depends on anchorPoint: 0.7 gives ANCHORED, while 1.0 or more gives
                // EXPANDED.
                if (layout.anchorPoint < 1.f) {
                    layout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                } else {
                    layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            } else {
                layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }

    }
}
