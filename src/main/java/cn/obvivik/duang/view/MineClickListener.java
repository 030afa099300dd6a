/*
 * Opens MineActivity from the main screen and ignores clicks that come within 700 ms of the last
 * accepted one.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view_a.MineActivity;

/**
 * 进入“我的”页面，700 毫秒内重复点击无效
 */
class MineClickListener implements View.OnClickListener {

     final NewMainActivity activity;

    MineClickListener(NewMainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View mine) {
        final long timeB = System.currentTimeMillis();
        // timeA holds the last accepted click. If a click was accepted at 10000, a tap at 10500
        // gives 500 and is dropped, while a tap at 10800 gives 800 and opens the page.
        if (timeB - activity.timeA > 700L) {
            Logger.logError("time ＞700");
            activity.timeA = timeB;
            activity.startActivity(new Intent(activity, MineActivity.class));
        } else {
            Logger.logError("time < 700");
        }
    }
}
