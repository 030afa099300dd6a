package cn.obvivik.duang.swipe.view;

public interface SlideOutListener {
    /**
     * upward is true when the card left upward, at a negative translation.
     */
    public void onSlideOut(Object reference, boolean upward);

    public void onMovingChanged(boolean moving);

    public void onNextCard();

    public void onDeckEmpty();
}
