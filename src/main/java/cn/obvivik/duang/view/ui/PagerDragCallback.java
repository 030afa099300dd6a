/*
 * Spring listener that moves a CustomSlideViewPager's slideView vertically to the slide spring's
 * current value. Once that spring rests, the final offset is compared with slideThreshold to
 * choose whether to report a direction through slideCallback and post handler message 1 or 0 after
 * 100 ms.
 */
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
        // onSlideUpdate is called for every spring update, including updates from other springs,
        // before the id check filters them.
        pager.onSlideUpdate();
        float translationY = (float) scroller.getCurrentValue();
        // Only updates whose getId() equals slideSpring.getId() and that have a slideView go on to
        // move the view.
        if (scroller.getId().equals(pager.slideSpring.getId()) && pager.slideView != null) {
            ViewHelper.setTranslationY(pager.slideView, translationY);
            if (scroller.isAtRest()) {
                AppContext.recycleLogo();
                // Example with slideThreshold 200: resting at 250 reports toRight false and posts
                // message 1; at -250 it reports true and posts 0; at 120 only the log line is
                // written.
                if (translationY >= pager.slideThreshold) {
                    Logger.logError("pre broadcastInfomation currentItem: " + pager.currentItem);
                    pager.slideCallback.onDirectionChanged(false, pager.getCurrentItem());
                    pager.handler.sendEmptyMessageDelayed(1, 100);
                } else if (translationY <= -pager.slideThreshold) {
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
