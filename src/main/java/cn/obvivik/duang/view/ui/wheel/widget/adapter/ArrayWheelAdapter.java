/*
 * Serves a fixed array to a wheel as a count and per-index text, where a null entry reads as empty
 * text.
 */
package cn.obvivik.duang.view.ui.wheel.widget.adapter;

import android.content.Context;

/**
 * The items of a WheelView, shown by their toString().
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // index must lie in 0 to getItemsCount() - 1, or the array access throws.
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
