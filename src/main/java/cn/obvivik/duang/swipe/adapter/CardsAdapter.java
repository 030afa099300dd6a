/*
 * Feeds MyDuangMode cards to an InfiniteDeckView one at a time. currentIndex is the next card to
 * build: createView reads it, binds a CardController and advances it, while hasNext and getCurrent
 * read it without moving it. Controllers are keyed by the view they built, so onViewShown can look
 * up the shown card's controller and cache its post and infection. Position changes from the deck
 * go both to an outside listener and to that controller. addCards, addCardOnTop and reset edit the
 * list and notify observers.
 */
package cn.obvivik.duang.swipe.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.obvivik.duang.mode.MyDuangMode;
import cn.obvivik.duang.swipe.card.CardController;
import cn.obvivik.duang.swipe.mode.Infection;
import cn.obvivik.duang.swipe.mode.Post;
import cn.obvivik.duang.swipe.view.InfiniteDeckView;
import cn.obvivik.duang.swipe.view.PositionListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CardsAdapter extends BaseDeckAdapter implements PositionListener {
    /**
     * Index of the next card createView will build; it equals cards.size() once every card has
     * been built.
     */
    private int currentIndex;
    private ArrayList<MyDuangMode> cards = new ArrayList<>();
    private Infection currentInfection;
    private Post currentPost;
    private BaseActivity activity;
    private InfiniteDeckView deckView;
    private CardController currentController;
    /**
     * Maps each built view to its controller, so a recycled view gets its controller back and
     * onViewShown can find it; entries are only added, in createView.
     */
    private Map<View, CardController> controllers = new HashMap<>(2);
    private PositionListener positionListener;
    private Post pendingPost;

    public CardsAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(View oldView, ViewGroup parent) {
        Logger.logError("rehu.CardsAdapter nextView run..");
        // Requires hasNext() to be true, or get throws IndexOutOfBoundsException.
        MyDuangMode mode = this.cards.get(this.currentIndex);


        Logger.logError("rehu.CardsAdapter nextView current title:" + mode.title);

        // A recycled view with a known controller reuses that controller; a null or unknown view
        // gets a new one, and HashMap.get(null) just returns null.
        CardController controller = controllers.get(oldView);
        if (oldView == null || controller == null) {
            controller = new CardController(this.activity);
        }
        controller.setMode(mode);

        View view = controller.createView(parent);
        this.controllers.put(view, controller);
        Logger.logError("rehu.CardsAdapter nextView mCurrentIndex:" + this.currentIndex);
        // The controller's post is cleared after the view is built, before the card is shown.
        controller.setPost(null);
        controller.release();
        // For example, with 3 cards and index 0, this returns card 0's view and leaves the index
        // at 1.
        ++this.currentIndex;
        return view;
    }

    @Override
    public boolean hasNext() {
        return this.currentIndex < this.cards.size();
    }

    @Override
    public Object getCurrent() {
        // Null when the list is empty or every card has been built; for example, 3 cards and index
        // 3 give null.
        return !this.cards.isEmpty() && this.currentIndex <= this.cards.size() - 1 ? this.cards.get(this.currentIndex) : null;
    }

    @Override
    public void onPositionChanged(float position) {
        Logger.logError("rehu.CardsAdapter onSlidedBy run..");
        // The outside listener runs first, then the shown card's controller, and either may be
        // null.
        if (this.positionListener != null) {
            this.positionListener.onPositionChanged(position);
            Logger.logError("rehu.CardsAdapter mPositionListener onSlidedBy run..");
        }

        if (this.currentController != null) {
            this.currentController.onPositionChanged(position);
            Logger.logError("rehu.CardsAdapter mCurrentController onSlidedBy run..");
        }

    }

    @Override
    public void onViewShown(View view) {
        Logger.logError("rehu.CardsAdapter onViewShown run..");
        CardController controller = this.controllers.get(view);
        if (controller != null) {
            controller.onControllerShown();
            this.currentController = controller;
            this.currentPost = controller.getPost();
            this.currentInfection = controller.getInfection();
        } else {
            // A view not built by createView leaves no current controller, post or infection.
            this.currentController = null;
            this.currentPost = null;
            this.currentInfection = null;
        }

    }

    public void addCardOnTop(MyDuangMode mode) {
        Logger.logError("rehu.CardsAdapter addCardOnTop run..");
        // Steps back two places, clamped at 0, and inserts there so the new card is the next one
        // built. For example, index 5 inserts at 3, and the next createView returns the new card;
        // index 1 inserts at 0.
        this.currentIndex = Math.max(0, this.currentIndex - 2);
        this.cards.add(this.currentIndex, mode);
        this.notifyDataChanged();
    }

    public void setLooping(boolean looping) {
    }

    /**
     * Holds back the shown card's vote while the deck is being refilled.
     */
    public void postponeVotes() {
        // currentPost reads as null until onViewShown sets it again.
        this.pendingPost = this.currentPost;
        this.currentPost = null;
    }

    public void setDeckView(InfiniteDeckView deckView) {
        this.deckView = deckView;
        if (this.deckView != null) {
            // The adapter registers itself so deck position changes reach onPositionChanged.
            this.deckView.setPositionListener(this);
        }

    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void addCards(Collection<MyDuangMode> cards) {
        Log.e("rehu.CardsAdapter", "addCards cards: " + cards.size());
        Log.e("rehu.CardsAdapter", "before cardList size: " + this.cards.size());
        // Appended after any unbuilt cards, so currentIndex stays valid and hasNext can turn true
        // again.
        this.cards.addAll(cards);
        Log.e("rehu.CardsAdapter", "after cardList size: " + this.cards.size());
        this.notifyDataChanged();
    }

    public void reset() {
        // Cards and index start over, so the next createView builds the first card of the next
        // addCards; currentController and the controller map are left as they are.
        this.cards.clear();
        this.currentPost = null;
        this.currentInfection = null;
        this.pendingPost = null;
        this.currentIndex = 0;
        this.notifyDataInvalidated();
    }
}
