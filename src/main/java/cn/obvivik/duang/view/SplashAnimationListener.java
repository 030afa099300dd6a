/*
 * When the splash animation ends, it waits 500 ms and then runs SplashNavigateTask to pick and
 * open the next screen; start and repeat events are ignored.
 */
package cn.obvivik.duang.view;

import android.os.Handler;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		new Handler().postDelayed(new SplashNavigateTask(this), 500);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
