/*
 * Clears the deck's animating flag when the snap-back animation ends, so that drags move the top
 * layer again.
 */
package cn.obvivik.duang.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeResetListener extends AnimatorListenerAdapter {

    final InfiniteDeckView deck;

    SwipeResetListener(InfiniteDeckView deckView) {
        this.deck = deckView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        deck.animating = false;
    }
}
