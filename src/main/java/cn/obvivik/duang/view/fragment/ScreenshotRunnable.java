/*
 * Posted to the UI thread by shareScreenshot. It captures the share card, passes it with empty
 * title and description to WeChatHelper.shareWebpage, then resets the form. A null capture skips
 * both steps.
 */
package cn.obvivik.duang.view.fragment;

import android.graphics.Bitmap;

import cn.obvivik.duang.wxapi.WeChatHelper;

class ScreenshotRunnable implements Runnable{
    final SharePostFragment fragment;
    
    ScreenshotRunnable(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        Bitmap screenshot = fragment.captureScreenshot(fragment.rootView);
        if(screenshot!=null){
            WeChatHelper helper = new WeChatHelper(fragment.getActivity());
            helper.shareWebpage("", "",
                    screenshot);
            fragment.resetForm();
        }
    }
}
