/*
 * Animates activity.progressBar one step per message. Each message reposts the next one 15 ms
 * later, and the progress counter is shared with the activity.
 */
package cn.obvivik.duang.view;

import android.os.Handler;
import android.os.Message;

/**
 * 进度条动画 handler
 */
 class ProgressHandler extends Handler{

    final NewHomeActivity activity;

    ProgressHandler (NewHomeActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // progress is incremented after it is set, so starting from 0 the bar shows 0 to
                // 100 over 101 messages, about 1.5 s. When the counter reaches 101, the run is
                // marked finished.
                if (activity.progress<=100) {
                    activity.progressBar.setProgress(activity.progress++);
                    activity.delayedMessage = activity.handler.obtainMessage(1);
                    activity.handler.sendMessageDelayed(activity.delayedMessage, 15L);
                }else{
                    activity.setProgressRunning(false);
                }
                break;
            case 2:
                // Message 2 stops at maxProgress without calling setProgressRunning; with
                // maxProgress 60, the counter is left at 61.
                if (activity.progress<=activity.maxProgress) {
                    activity.progressBar.setProgress(activity.progress++);
                    activity.delayedMessage = activity.handler.obtainMessage(2);
                    activity.handler.sendMessageDelayed(activity.delayedMessage, 15L);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
