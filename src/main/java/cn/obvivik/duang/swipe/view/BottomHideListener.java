/*
 * When the deck's undo slide-in finishes, clears the deck's animating flag and animator reference
 * and hides its bottom card layer.
 */
package cn.obvivik.duang.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BottomHideListener extends AnimatorListenerAdapter {

    final InfiniteDeckView deck;

    BottomHideListener(InfiniteDeckView deckView) {
        this.deck = deckView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        deck.animating = false;
        deck.animator = null;
        deck.bottomLayer.setVisibility(View.GONE);
    }
}
