package cn.obvivik.duang.view.ui;

import com.a.a.c;
import com.a.a.d;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.Logger;

import com.nineoldandroids.view.ViewHelper;

class PagerDragCallback extends c {
    final CustomSlideViewPager pager;

    PagerDragCallback(final CustomSlideViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void a(d scroller) {
        // Runs on every update, even when the match below fails or slideView is null.
        pager.onSlideUpdate();
        float floatTranslationX = (float) scroller.b();
        // Only updates whose a() equals slideSpring.a() and that have a slideView go on to move
        // the view.
        if (scroller.a().equals(pager.slideSpring.a()) && pager.slideView != null) {
            ViewHelper.a(pager.slideView, floatTranslationX);
            if (scroller.f()) {
                AppContext.recycleLogo();
                // A value at or past the threshold reports a direction and posts a message 100 ms
                // later. With a threshold of 200, 250 gives false and message 1, -250 gives true
                // and message 0, and 50 does neither.
                if (floatTranslationX >= pager.slideThreshold) {
                    Logger.logError("pre broadcastInfomation currentItem: " + pager.currentItem);
                    pager.slideCallback.onDirectionChanged(false, pager.getCurrentItem());
                    pager.handler.sendEmptyMessageDelayed(1, 100);
                } else if (floatTranslationX <= -pager.slideThreshold) {
                    Logger.logError("next broadcastInfomation currentItem: " + pager.currentItem);
                    pager.slideCallback.onDirectionChanged(true, pager.getCurrentItem());
                    pager.handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    Logger.logError("action up did not move");
                }
            }
        }
    }
}
