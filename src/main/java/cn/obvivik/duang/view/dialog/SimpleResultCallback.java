/*
 * Adapts a network reply to an ActionCallback. onSuccess fires only when the integer "result"
 * field equals 1. Any other value, a missing or unreadable field, or a request failure reaches
 * onError. The message is empty except for failures.
 */
package cn.obvivik.duang.view.dialog;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class SimpleResultCallback implements ResponseListener {
	final ActionCallback listener;
	
	SimpleResultCallback(ActionCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		try {
			if (1 == response.getInt("result")) {
				listener.onSuccess();
			} else {
				listener.onError("");
			}
		} catch (JSONException e) {
			listener.onError("");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String errorString) {
		listener.onError(errorString);
		return false;
	}
	
}
