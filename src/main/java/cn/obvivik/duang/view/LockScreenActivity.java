/*
 * Shows a screen on top of the lock screen. On creation it turns the display on, lets the window
 * show while locked and disables the keyguard, then sets its layout. Back closes it, and pause and
 * resume report the page to Umeng analytics.
 */
package cn.obvivik.duang.view;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.obvivik.duang.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 锁屏
 * 
 * 
 */
public class LockScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags are added before setContentView so they are in place when the window
		// first shows.
		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("");
		mKeyguardLock.disableKeyguard();
		setContentView(R.layout.activity_lock_screen);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed by returning true after finish(), so the default handling never
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end is reported before the session pause, mirroring the start-then-resume order
		// in onResume.
		MobclickAgent.onPageEnd("LockScreenActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LockScreenActivity");
		MobclickAgent.onResume(this);
	}

}
