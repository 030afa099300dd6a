/*
 * Fluent builder that keeps a MaterialDialog's settings in package-visible fields and returns
 * itself from every setter so calls chain; show() hands the builder itself to the MaterialDialog
 * constructor. The texts, items, ticks and theme are read once while the dialog lays out its
 * views, but the callbacks and the always-call flag are read again from the builder on every tick
 * and click.
 */
package cn.obvivik.duang.view.ui.materialdialogs;

import android.content.Context;

/**
 * Collects a MaterialDialog's texts, items and callbacks; show() builds and shows it.
 */
public class DialogBuilder {
    final Context context;
    /**
     * Defaults to LIGHT, the only Theme constant.
     */
    Theme theme = Theme.LIGHT;
    CharSequence title;
    CharSequence content;
    CharSequence[] items;
    /**
     * Indices into items; null means nothing is ticked, and an index with no matching item simply
     * never matches a box.
     */
    Integer[] selectedIndices;
    MultiChoiceCallback multiChoiceCallback;
    boolean alwaysCallMultiChoiceCallback;
    DialogButtonCallback callback;
    /**
     * Null leaves the dialog without a positive button.
     */
    CharSequence positiveText;
    /**
     * Null leaves the dialog without a negative button.
     */
    CharSequence negativeText;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder theme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public DialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }

    public DialogBuilder items(CharSequence[] items) {
        this.items = items;
        return this;
    }

    /**
     * Shows the items as check boxes, those in selectedIndices (may be null) ticked.
     */
    public DialogBuilder itemsCallbackMultiChoice(Integer[] selectedIndices, MultiChoiceCallback callback) {
        this.selectedIndices = selectedIndices;
        this.multiChoiceCallback = callback;
        return this;
    }

    /**
     * Also reports the choice on every tick, not only on the positive button.
     */
    public DialogBuilder alwaysCallMultiChoiceCallback() {
        this.alwaysCallMultiChoiceCallback = true;
        return this;
    }

    public DialogBuilder callback(DialogButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    public DialogBuilder positiveText(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    /**
     * Resolves the resource through the context at call time, then stores it through the
     * CharSequence overload.
     */
    public DialogBuilder positiveText(int textRes) {
        return positiveText(context.getText(textRes));
    }

    /**
     * Only a resource form exists for the negative text; it is resolved immediately.
     */
    public DialogBuilder negativeText(int textRes) {
        this.negativeText = context.getText(textRes);
        return this;
    }

    /**
     * Returns the dialog already showing, so the caller can keep it, for example to dismiss it
     * later.
     */
    public MaterialDialog show() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.show();
        return dialog;
    }
}
