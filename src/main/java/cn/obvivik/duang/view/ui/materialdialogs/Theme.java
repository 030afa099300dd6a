/*
 * Single-constant enum whose ARGB colour ints MaterialDialog reads directly from the
 * package-private fields.
 */
package cn.obvivik.duang.view.ui.materialdialogs;

/**
 * Colour scheme of a MaterialDialog: background and text colours.
 */
public enum Theme {
    LIGHT(0xFFFFFFFF, 0xDE000000);

    final int backgroundColor;
    final int textColor;

    Theme(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
