/*
 * Offers two ways to share through WeChatHelper: confirming shares a generated bitmap with an
 * empty id and title, and cancelling shares the topic's id and title with no bitmap.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.view.dialog.ConfirmListener;
import cn.obvivik.duang.wxapi.WeChatHelper;

/**
 * 微信分享选择回调
 */
class ShareCallback implements ConfirmListener {

    final NewTopicDetailActivity activity;

    ShareCallback(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onConfirm() {
        new WeChatHelper(activity).shareWebpage("",
                "", activity.createShareBitmap());
    }

    @Override
    public void onCancel() {
        new WeChatHelper(activity).shareWebpage(
                activity.topic._id,
                activity.topic.title,null);
    }

}
