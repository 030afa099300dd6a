/*
 * Startup screen that adds a launcher shortcut once and shows the splash layout. When a stored
 * token exists, it starts a token prefetch, then plays the splash animation and resets the alarm
 * schedule. SplashAnimationListener handles what follows the animation.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.auth.TokenManager;
import cn.obvivik.duang.receiver.AlarmScheduler;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 启动界面
 * 
 */
public class SplashActivity extends BaseActivity {
	private View splashView;

	/**
	 * 开始启动界面的动画
	 */
	private void startSplashAnimation() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.splash_animation);
		splashView.startAnimation(animation);
		// SplashAnimationListener receives this activity and handles what happens when the
		// animation reports back.
		animation.setAnimationListener(new SplashAnimationListener(this));
	}

	/**
	 * 创建桌面快捷方式
	 */
	protected void createLauncherShortcut() {

		// The flag defaults to true and is cleared right after the broadcast, so the shortcut
		// request goes out only while the stored flag is still unset or true.
		if (PrefsHelper.getBooleanWithDefault(this, "is_need_icon", true)) {
			// 快捷方式的名称
			String title = getResources().getString(R.string.app_name);
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// duplicate set to false asks the launcher not to add a second icon with the same
			// name.
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			// 快捷图标是一个Parcelable对象
			Parcelable icon = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.ic_launcher);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			// 点击快捷图片后,运行的程序主入口
			Intent intent = new Intent(getApplicationContext(),
					SplashActivity.class);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			// 发送broadcast告诉Launcher创建
			sendBroadcast(shortcut);
			PrefsHelper.putBoolean(this, "is_need_icon", false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createLauncherShortcut();
		splashView = View.inflate(this, R.layout.splash, null);
		this.setContentView(splashView);
		// A missing token comes back as the empty default, which counts as blank and skips
		// fetchToken.
		String accessToken = PrefsHelper.getStringWithDefault(
				AppContext.appContext, "app_token", "");
		if (!StringUtils.isBlank(accessToken)) {
			// Token预加载
			TokenManager.fetchToken();
		}
		startSplashAnimation();
		// Runs on every onCreate, so each launch cancels the pending alarm before scheduling anew.
		AlarmScheduler.cancelAlarm();
		AlarmScheduler.scheduleAlarm(2);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return this intent instead of the one that first
		// created the activity.
		super.onNewIntent(intent);
		// 将原来的Intent替换成现有的Intent
		this.setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashActivity"); // 手动统计页面(activity)
		MobclickAgent.onPause(this); // 统计时长
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
}
