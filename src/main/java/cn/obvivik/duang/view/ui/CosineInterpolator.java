/*
 * Maps animation time to a jump that rises along half a cosine wave during the first part of each
 * cycle and then holds at full height.
 */
package cn.obvivik.duang.view.ui;

import android.animation.TimeInterpolator;

/**
 * 余弦插值器，专用于Spannable Text上的跳动效果
 */
class CosineInterpolator implements TimeInterpolator {
	final JumpingBeansSpan span;
	private float duration;
	/**
	 * @param duration 跳跃部分在整个动画周期中所占的比率。
	 */
	public CosineInterpolator(JumpingBeansSpan span, float duration) {
		this.span = span;
		this.duration = Math.abs(duration);
	}
	@Override
	public float getInterpolation(float input) {
		// Example with duration 0.5: input 0 gives 0, input 0.25 gives 0.5, input 0.5 gives 1, and
		// any later input gives 1.
		return input <= duration ? (float) (Math.cos((1.0f
				+ input / duration) * Math.PI) / 2.0) + 0.5f : 1.0f;
	}
}
