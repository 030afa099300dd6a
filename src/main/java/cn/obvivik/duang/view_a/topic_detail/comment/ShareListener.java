/*
 * Shares the topic as a web page through WeChatHelper from a confirm dialog. Confirm and cancel
 * differ only in the boolean flag they pass. Both send the topic title, or a fixed default when it
 * is empty, along with the thumbnail and the location name.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.dialog.ConfirmListener;
import cn.obvivik.duang.wxapi.WeChatHelper;

class ShareListener implements ConfirmListener {

	final ReplyFragment topicDetail;

	ShareListener(ReplyFragment topicDetail) {
		this.topicDetail = topicDetail;
	}

	@Override
	public void onConfirm() {
		String title = StringUtils.isEmpty((topicDetail.topic.title)) ? "分享照片"
				: topicDetail.topic.title;
		// thumbnail comes from ImageDecodeTask. It is null if that task has not run yet or ran out
		// of memory.
		new WeChatHelper(topicDetail.getActivity()).shareWebpage(topicDetail.topic._id, title,
				topicDetail.thumbnail, true, topicDetail.locName);

	}

	@Override
	public void onCancel() {
		String title = StringUtils.isEmpty((topicDetail.topic.title)) ? "分享照片"
				: topicDetail.topic.title;
		new WeChatHelper(topicDetail.getActivity()).shareWebpage(topicDetail.topic._id, title,
				topicDetail.thumbnail, false, topicDetail.locName);

	}
}
