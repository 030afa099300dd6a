/*
 * Clears the deck's emptyAnimating flag when the empty-view animation ends, so a later change into
 * the empty state can start it again; start and repeat events are ignored.
 */
package cn.obvivik.duang.swipe.view;

import android.view.animation.Animation;

class EmptyFadeListener implements Animation.AnimationListener {

    final InfiniteDeckView deck;

    EmptyFadeListener(InfiniteDeckView deckView) {
        this.deck = deckView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        deck.emptyAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
