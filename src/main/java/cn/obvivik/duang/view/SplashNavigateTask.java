/*
 * Chooses the screen shown after the splash and closes the splash: GuideActivity on first run,
 * UserRegiestActivity when no app token is stored, and otherwise NewMainActivity with notification
 * extras carried over from the splash's own intent.
 */
package cn.obvivik.duang.view;

import android.content.Intent;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

class SplashNavigateTask implements Runnable {
	private final SplashAnimationListener listener;

	SplashNavigateTask(SplashAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		// The flag defaults to true, so a device that has never stored it is treated as a first
		// run.
		if (PrefsHelper.getBooleanWithDefault(listener.activity, "isappfirstrun", true)) {// 如果是第一次启动该App
			intent.setClass(listener.activity, GuideActivity.class);
		} else {
			String appToken = PrefsHelper.getStringWithDefault(AppContext.appContext, "app_token", "");
			if (StringUtils.isEmpty(appToken)) {
				intent.setClass(listener.activity, UserRegiestActivity.class);
			} else {
				intent.setClass(listener.activity, NewMainActivity.class);
				if (listener.activity.getIntent() != null) {
					Intent data = listener.activity.getIntent();
					// The notification extras are copied only when a non-empty topic is present;
					// missing values fall back to 0 or false.
					if (!StringUtils.isEmpty(data.getStringExtra("topic"))) {
						intent.putExtra("topic",
								data.getStringExtra("topic"));
						intent.putExtra("notifyID",
								data.getIntExtra("notifyID", 0));
						intent.putExtra("isPost",
								data.getBooleanExtra("isPost", false));
						intent.putExtra("showKeyboard", data.getBooleanExtra("showKeyboard", false));
					}
					int pushType = data.getIntExtra("notifyType", 0);
					// Only a notifyType of 4 is forwarded; any other value is dropped.
					if (pushType == 4) {
						intent.putExtra("notifyType", 4);
					}
				}
			}
		}
		listener.activity.startActivity(intent);
		listener.activity.finish();
	}
}
