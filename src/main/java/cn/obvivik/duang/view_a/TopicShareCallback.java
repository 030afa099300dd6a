/*
 * Passes the topic's id, title and location name to WeChatHelper.shareWebpage, whichever dialog
 * button is pressed.
 */
package cn.obvivik.duang.view_a;

import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.dialog.ConfirmListener;
import cn.obvivik.duang.wxapi.WeChatHelper;

/**
 * Shares the topic page to WeChat; confirm and cancel differ only in the fourth argument (true
 * and false). This screen keeps no thumbnail, so none is sent.
 */
class TopicShareCallback implements ConfirmListener {
	final _TopicDetailActivity activity;

	TopicShareCallback(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		share(true);
	}

	@Override
	public void onCancel() {
		share(false);
	}

	private void share(boolean confirmed) {
		// An empty title falls back to "分享照片".
		String title = StringUtils.isEmpty(activity.topic.title) ? "分享照片" : activity.topic.title;
		new WeChatHelper(activity).shareWebpage(activity.topic._id, title, null, confirmed,
				activity.topic.locName);
	}
}
