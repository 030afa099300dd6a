/*
 * Clicking the bound view reloads the main data with loadNewData(false), the same call MainHandler
 * makes for message 6.
 */
package cn.obvivik.duang.view;

import android.view.View;

/**
 * 点击刷新数据
 */
class RefreshClickListener implements View.OnClickListener {

      final NewMainActivity activity;

    RefreshClickListener(NewMainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View btn) {
        activity.loadNewData(false);
    }
}
