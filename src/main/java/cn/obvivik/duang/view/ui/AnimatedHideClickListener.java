/*
 * Click handler that starts the held animation on the layout and then dismisses the popup; all
 * three objects are supplied at construction.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class AnimatedHideClickListener implements View.OnClickListener {
    final LinearLayout layout;
    final Animation animation;
    final PopupWindow window;

    AnimatedHideClickListener(final LinearLayout layout, final Animation animation, final PopupWindow window) {
        this.layout = layout;
        this.animation = animation;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Starting the animation does not block, so the popup is dismissed as soon as it has
        // begun.
        layout.startAnimation(animation);
        window.dismiss();
    }
}
