/*
 * Loads the user's push settings from the server's reply into SettingActivity: the first object in
 * "message" fills the activity's flags and count, and the switches and option texts are then set
 * from those fields.
 */
package cn.obvivik.duang.view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

class SettingLoadCallback implements ResponseListener {
	private final SettingActivity activity;

	SettingLoadCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError(response.toString());
		try {
			JSONArray jsonArray = response.getJSONArray("message");
			// An empty array or any missing key below throws JSONException; fields assigned before
			// that point keep their new values, but the views are not updated.
			JSONObject settings = jsonArray.getJSONObject(0);
			activity.acceptHot = settings.getBoolean("acceptHot");
			activity.acceptNear = settings.getBoolean("acceptNear");
			activity.allTopicReplyPush = settings.getBoolean("allTopicReplyPush");
			activity.isPushed = settings.getBoolean("isPushed");
			activity.countPerDay = StringUtils.toInt(settings
					.get("countPerDay"));
			Logger.logError("countPerDay: " + activity.countPerDay);
			activity.noPushSwitch.setChecked(activity.isPushed);
			activity.topicReplySwitch
					.setChecked(activity.allTopicReplyPush);
			activity.sourceText.setText(activity.acceptNear ? activity.sourceOptions[0] : activity.sourceOptions[1]);
			activity.typeText.setText(activity.acceptHot ? activity.typeOptions[0] : activity.typeOptions[1]);
			// A countPerDay of 0 shows countOptions[2]; any other value is shown as its number, so
			// 5 shows "5".
			activity.countText.setText(activity.countPerDay ==0 ? activity.countOptions[2] : String.valueOf(activity.countPerDay));
		} catch (JSONException e) {
			Logger.logError("error==" + e);
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String error) {
		return false;
	}
}
