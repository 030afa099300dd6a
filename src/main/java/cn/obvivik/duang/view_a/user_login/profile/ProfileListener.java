/*
 * Outcome callback for the ProfileApi update chains: one success and one error signal.
 */
package cn.obvivik.duang.view_a.user_login.profile;

public interface ProfileListener {

	void onSuccess();

	void onError();
}
