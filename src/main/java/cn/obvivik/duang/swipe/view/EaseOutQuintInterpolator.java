/*
 * Maps t to 1 + (t − 1)^5, which rises fast and then levels off: 0→0, 0.5→0.96875, 1→1.
 */
package cn.obvivik.duang.swipe.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator{

	@Override
	public float getInterpolation(float input) {
		input -= 1.0F;
		return 1.0F + input * (input * input * input * input);
	}
}
