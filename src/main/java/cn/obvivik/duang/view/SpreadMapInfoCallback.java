/*
 * Passes a non-null spread-info response to SpreadMapActivity.parseSpreadInfo after logging it; a
 * null response is skipped, and onFailure takes no action.
 */
package cn.obvivik.duang.view;

import org.json.JSONObject;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

class SpreadMapInfoCallback implements ResponseListener {
	private final SpreadMapActivity activity;

	SpreadMapInfoCallback(SpreadMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		if (response != null) {
			activity.parseSpreadInfo(response);
		}
	}

	@Override
	public boolean onFailure(String error) {
		return false;
	}
}
