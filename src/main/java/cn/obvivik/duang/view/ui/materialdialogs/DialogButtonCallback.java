/*
 * Base class with empty bodies, so a subclass overrides only the buttons it needs, typically as an
 * anonymous class passed to DialogBuilder.callback.
 */
package cn.obvivik.duang.view.ui.materialdialogs;

/**
 * Receives the button presses of a MaterialDialog; each method does nothing unless overridden.
 * The dialog closes itself after the call.
 */
public abstract class DialogButtonCallback {
    public void onPositive(MaterialDialog dialog) {
    }

    public void onNegative(MaterialDialog dialog) {
    }

    public void onNeutral(MaterialDialog dialog) {
    }
}
