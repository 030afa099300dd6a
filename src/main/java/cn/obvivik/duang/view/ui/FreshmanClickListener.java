package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;

/**
 * Second row of the report sheet: closes the popup, then opens the type 0 confirm dialog with
 * userId as its id.
 */
final class FreshmanClickListener implements View.OnClickListener {
	final Activity activity;
	final PopupWindow window;
	final String userId;
	FreshmanClickListener(Activity activity,PopupWindow window,String userId) {
		this.activity = activity;
		this.window=window;
		this.userId=userId;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "PopMyMail_Freshman");
		// Dismissed first, so the sheet is gone before the dialog appears.
		window.dismiss();
		PopupHelper.showConfirmDialog(activity, userId,"",0,0);
	}
}
