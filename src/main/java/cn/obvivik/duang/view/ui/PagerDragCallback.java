package cn.obvivik.duang.view.ui;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.Logger;

import com.nineoldandroids.view.ViewHelper;

class PagerDragCallback extends SimpleSpringListener {
    final CustomSlideViewPager pager;

    PagerDragCallback(final CustomSlideViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onSpringUpdate(Spring scroller) {
        // Runs on every update, even when the match below fails or the current view is null.
        pager.updateCurrentView();
        float floatTranslationX = (float) scroller.getCurrentValue();
        // Only updates whose id equals the pager's scroller id and that have a current view go on to move
        // the view.
        if (scroller.getId().equals(pager.scroller.getId()) && pager.currentView != null) {
            ViewHelper.setTranslationY(pager.currentView, floatTranslationX);
            if (scroller.isAtRest()) {
                AppContext.recycleLogo();
                // A value at or past the threshold reports a direction and posts a message 100 ms
                // later. With a threshold of 200, 250 gives false and message 1, -250 gives true
                // and message 0, and 50 does neither.
                if (floatTranslationX >= pager.OUT_DISTANCE_BOUNDARY) {
                    Logger.logError("pre broadcastInfomation currentItem: " + pager.currentPosition);
                    pager.panelCallback.onDirectionChanged(false, pager.getCurrentItem());
                    pager.handler.sendEmptyMessageDelayed(1, 100);
                } else if (floatTranslationX <= -pager.OUT_DISTANCE_BOUNDARY) {
                    Logger.logError("next broadcastInfomation currentItem: " + pager.currentPosition);
                    pager.panelCallback.onDirectionChanged(true, pager.getCurrentItem());
                    pager.handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    Logger.logError("action up did not move");
                }
            }
        }
    }
}
