/*
 * Lets a screen be told that its data changed and should be redrawn.
 */
package cn.obvivik.duang.net.auth;

/**
 * Told when data shown by a screen has changed and should be redrawn.
 */
public interface DataChangedCallback {
    void onDataChanged();
}
