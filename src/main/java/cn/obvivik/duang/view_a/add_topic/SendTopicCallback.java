/*
 * Receives the outcome of TopicPublisher for PublishedActivity. onSuccess stores the new topic's
 * id and title on the activity, shares to WeChat when asked, shows a SendResultDialog with the
 * activity as its ResultCallback, and empties the shared selection lists. The decoded bitmap stays
 * in place until the dialog's dismissal runs clearState. Status updates are ignored.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.region.SendResultDialog;
import cn.obvivik.duang.mode.MySendSpreadMode;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.dialog.TopicSendListener;
import cn.obvivik.duang.wxapi.WeChatHelper;

class SendTopicCallback implements TopicSendListener {

	final PublishedActivity activity;

	SendTopicCallback(PublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatus(int status) {
	}

	@Override
	public void onSuccess(MySendSpreadMode topic) {
		Logger.logError("sendTopic AddSuccess");
		activity.topicId = topic._id;
		activity.topicTitle = StringUtils.isEmpty(topic.title) ? "分享照片" : topic.title;
		// With "同步到微信" ticked the new topic goes to the WeChat timeline, with the photo's thumbnail.
		if (activity.shareToWechat)
			new WeChatHelper(activity).shareWebpage(activity.topicId, activity.topicTitle,
					activity.selectedBitmap == null ? null : ImageUtils.bitmapToBytes(activity.selectedBitmap, false),
					false, "");
		activity.sendDialog = new SendResultDialog(activity, "发送中...",
				activity);
		// canPublishCountToday, taken from the returned topic, is handed to the dialog to show.
		activity.sendDialog.showResult(topic.canPublishCountToday);
		if (SelectedImages.selectedPaths.size() > 0)
			SelectedImages.selectedPaths.clear();
		if (SelectedImages.selectedBitmaps.size() > 0)
			SelectedImages.selectedBitmaps.clear();
	}
}
