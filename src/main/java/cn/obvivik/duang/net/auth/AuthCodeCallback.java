/*
 * Callback told only that an auth code request succeeded.
 */
package cn.obvivik.duang.net.auth;

public interface AuthCodeCallback {

    void onSuccess();
}
