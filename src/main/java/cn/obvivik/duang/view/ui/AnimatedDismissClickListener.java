/*
 * On click, starts the given animation on the layout and then dismisses the popup window, using
 * the three objects fixed at construction.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class AnimatedDismissClickListener implements View.OnClickListener {
    final LinearLayout layout;
    final Animation animation;
    final PopupWindow window;

    AnimatedDismissClickListener(final LinearLayout layout, final Animation animation, final PopupWindow window) {
        this.layout = layout;
        this.animation = animation;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The animation is only started, not awaited, so dismiss runs as soon as it has begun.
        layout.startAnimation(animation);
        window.dismiss();
    }
}
