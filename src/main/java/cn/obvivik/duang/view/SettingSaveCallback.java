/*
 * Closes SettingActivity once a settings save answers; on failure needSync is cleared first, and
 * the activity finishes on either outcome.
 */
package cn.obvivik.duang.view;

import org.json.JSONObject;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

class SettingSaveCallback implements ResponseListener {
	private final SettingActivity activity;

	SettingSaveCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("put-----" + response.toString());
		activity.finish();
	}

	@Override
	public boolean onFailure(String error) {
		Logger.logError("onError" + error);
		activity.needSync = false;
		activity.finish();
		return false;
	}
}
