/*
 * Signals that a third-party profile registration reply was handled.
 */
package cn.obvivik.duang.net.auth;

public interface ProfileCallback {

    void onComplete();
}
