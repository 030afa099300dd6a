/*
 * Click handler that records an analytics event, sends an opinion mail for the stored topic id,
 * then closes the popup window.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.net.auth.MailUtils;

import com.umeng.analytics.MobclickAgent;

final class OpinionMailClickListener implements View.OnClickListener {
	final Activity activity;
	final String topicId;
	final PopupWindow window;
	OpinionMailClickListener(Activity activity,String topicId,PopupWindow window) {
		this.activity = activity;
		this.topicId = topicId;
		this.window=window;
	}

	@Override
	public void onClick(View v) {
		// The event is logged first, so the click is counted even if sending the mail throws.
		MobclickAgent.onEvent(activity, "PopMyMail_Opinion");

		MailUtils.sendOpinion(activity, topicId);
		window.dismiss();
	}
}
