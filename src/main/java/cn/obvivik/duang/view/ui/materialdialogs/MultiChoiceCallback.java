/*
 * Both arrays follow item order and have equal length; they are empty, not null, when nothing is
 * ticked.
 */
package cn.obvivik.duang.view.ui.materialdialogs;

/**
 * Receives the ticked items of a multi-choice MaterialDialog: their indices and texts. Returning
 * false from a call made on a tick refuses that tick.
 */
public interface MultiChoiceCallback {
    boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] texts);
}
