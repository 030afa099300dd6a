package cn.obvivik.duang.view.ui;

/**
 * Callbacks for range, direction, index, item and height changes and for start and stop; several
 * also pass the current state.
 */
public interface PanelCallback {
    void onRangeChanged(int value, int nowState);

    void onDirectionChanged(boolean toRight, int nowState);

    void onIndexChanged(int index);

    void onItemChanged(int index, boolean toRight);

    void onStart();

    void onStop();

    void onHeightChanged(int nowState);
}
