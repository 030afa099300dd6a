/*
 * Drag callback that lets the panel's slideable view move vertically between its collapsed and
 * expanded tops. It feeds each position change back to the panel and settles a released drag at
 * the expanded, anchored or collapsed position. Once motion stops, it derives the panel state from
 * the final offset and fires the matching listener event.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;

class DragHelperCallback extends ViewDragCallback {

  final SlidingUpPanelLayout panel;

  DragHelperCallback(SlidingUpPanelLayout slidingUpPanelLayout) {
    panel = slidingUpPanelLayout;
  }

  @Override public int getViewVerticalDragRange(View child) {
    return panel.slideRange;
  }

  /**
   * The bounds are ordered by direction. With collapsedTop 800 and expandedTop 200 while sliding
   * up, a top of 150 becomes max(150, 200) = 200, then min(200, 800) = 200.
   */
  @Override public int clampViewPositionVertical(View child, int top, int dy) {
    int collapsedTop = panel.computePanelTopPosition(0.0f);
    int expandedTop = panel.computePanelTopPosition(1.f);

    if (panel.isSlidingUp) {
      return Math.min(Math.max(top, expandedTop), collapsedTop);
    } else {
      return Math.min(Math.max(top, collapsedTop), expandedTop);
    }
  }

  @Override public void onViewDragStateChanged(int state) {
    // 0: the drag helper is idle
    if (panel.dragHelper.getViewDragState() == 0) {
      panel.slideOffset = panel.computeSlideOffset(panel.slideableView.getTop());
      panel.applyParallaxForCurrentSlideOffset();
      if (panel.slideOffset == 1) {
        if (panel.slideState != SlidingUpPanelLayout.PanelState.EXPANDED) {
          panel.updateObscuredViewVisibility();
          panel.slideState = SlidingUpPanelLayout.PanelState.EXPANDED;
          panel.dispatchOnPanelExpanded(panel.slideableView);
        }
      } else if (panel.slideOffset == 0) {
        if (panel.slideState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
          panel.slideState = SlidingUpPanelLayout.PanelState.COLLAPSED;
          panel.dispatchOnPanelCollapsed(panel.slideableView);
        }
      } else if (panel.slideOffset < 0) {
        panel.slideState = SlidingUpPanelLayout.PanelState.HIDDEN;
        panel.slideableView.setVisibility(View.INVISIBLE);
        panel.dispatchOnPanelHidden(panel.slideableView);
      } else if (panel.slideState != SlidingUpPanelLayout.PanelState.ANCHORED) {
        panel.updateObscuredViewVisibility();
        panel.slideState = SlidingUpPanelLayout.PanelState.ANCHORED;
        panel.dispatchOnPanelAnchored(panel.slideableView);
      }
    }
  }

  @Override public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    panel.onPanelDragged(top);
    panel.invalidate();
  }

  @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
    // reverse the direction when the panel slides up
    if (panel.isSlidingUp) {
      yvel = -yvel;
    }

    int top;

    if (yvel > 0) {
      top = panel.computePanelTopPosition(1.f);
    } else if (yvel < 0) {
      top = panel.computePanelTopPosition(0.f);
    } else if (panel.anchorPoint != 1 && panel.slideOffset >= (panel.anchorPoint + 1) / 2) {
      top = panel.computePanelTopPosition(1.0f);
    } else if (panel.anchorPoint == 1 && panel.slideOffset >= 0.5f) {
      top = panel.computePanelTopPosition(1.0f);
    } else if (panel.anchorPoint != 1 && panel.slideOffset >= panel.anchorPoint) {
      top = panel.computePanelTopPosition(panel.anchorPoint);
    } else if (panel.anchorPoint != 1 && panel.slideOffset >= panel.anchorPoint / 2) {
      top = panel.computePanelTopPosition(panel.anchorPoint);
    } else {
      top = panel.computePanelTopPosition(0.f);
    }

    panel.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
    panel.invalidate();
  }

  @Override public boolean tryCaptureView(View child, int pointerId) {
    if (panel.isUnableToDrag) return false;

    return child == panel.slideableView;
  }

  @Override public void onViewCaptured(View capturedChild, int activePointerId) {
    // Runs when a drag begins, before any position change is reported for it.
    panel.setAllChildrenVisible();
  }
}
