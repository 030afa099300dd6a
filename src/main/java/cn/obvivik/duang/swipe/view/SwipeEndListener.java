/*
 * Runs when the slide-out animation ends: clears the deck's animation state first, then calls
 * onSwipeEnd to promote the bottom card.
 */
package cn.obvivik.duang.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeEndListener extends AnimatorListenerAdapter {
    final InfiniteDeckView deck;

    SwipeEndListener(InfiniteDeckView deckView) {
        this.deck = deckView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        deck.animating = false;
        deck.animator = null;
        deck.onSwipeEnd();
    }
}
