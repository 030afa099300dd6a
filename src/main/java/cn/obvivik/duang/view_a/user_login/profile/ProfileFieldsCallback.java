/*
 * Reports the result of updateProfileFields: a non-null reply calls onSuccess, a failure calls
 * onError, and a null reply calls neither.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONObject;

final class ProfileFieldsCallback	implements ResponseListener {

	final ProfileListener listener;

	ProfileFieldsCallback(ProfileListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			listener.onSuccess();
		}
	}

	@Override
	public boolean onFailure(String message) {
		listener.onError();
		return false;
	}
}
