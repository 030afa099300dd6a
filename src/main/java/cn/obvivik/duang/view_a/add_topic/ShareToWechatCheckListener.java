/*
 * Keeps the activity's shareToWechat flag in step with the checkbox and saves it on every change
 * under need_share2wechat, which setupContent reads back as the box's initial state.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.widget.CompoundButton;

import cn.obvivik.duang.util.PrefsHelper;

class ShareToWechatCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final PublishedActivity activity;

	ShareToWechatCheckListener(PublishedActivity activity) {
		this.activity = activity;
	}

	/**
	 * 记录并保存是否分享到微信
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.shareToWechat = isChecked;
		PrefsHelper.putBoolean(activity, "need_share2wechat", activity.shareToWechat);
	}

}
