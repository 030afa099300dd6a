/*
 * Reports a phone login's avatar validity, or its failure.
 */
package cn.obvivik.duang.net.auth;

public interface LoginCallback {

    void onResult(boolean isAvatarValid);

    void onFailure();
}
