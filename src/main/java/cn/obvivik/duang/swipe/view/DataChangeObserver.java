/*
 * Passes an adapter's change and invalidation notices to the deck's matching handlers, then
 * requests a layout so the rebuilt card views are measured.
 */
package cn.obvivik.duang.swipe.view;

import android.database.DataSetObserver;

class DataChangeObserver extends DataSetObserver {
    final InfiniteDeckView deck;

    DataChangeObserver(InfiniteDeckView deckView) {
        this.deck = deckView;
    }

    @Override
    public void onChanged() {
        deck.onDataChanged();
        deck.requestLayout();
    }

    @Override
    public void onInvalidated() {
        deck.onDataInvalidated();
        deck.requestLayout();
    }
}
