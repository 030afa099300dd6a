/*
 * Click handler on RankTopicActivity that hands periodBar to showPeriodPopup, logging before and
 * after the call so the log shows whether showing the popup returned.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.util.Logger;

/**
 * Opens the period picker popup, anchored on periodBar.
 */
class RankTopicHotOrderClickListener implements View.OnClickListener {

    private final RankTopicActivity activity;

    RankTopicHotOrderClickListener(RankTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.logError("show hot order popuwindow");
        activity.showPeriodPopup(activity.periodBar);
        Logger.logError("show hot order popuwindow after");
    }
}
