/*
 * Asks the server to pause pushes by sending the body {"tempNoPush": true} through HttpClient.put
 * to the push URL. MuteCallback handles the reply and records when the pause ends.
 */
package cn.obvivik.duang.view.dialog;

import android.content.Context;

import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMuter {

	public static void muteNotifications(Context context) {
		JSONObject object = new JSONObject();
		try {
			object.put("tempNoPush", true);
		} catch (JSONException e) {
			Logger.logError(e.toString());
			e.printStackTrace();
		}
		HttpClient.put(context, ApiUrls.pushNotificationUrl, object, new MuteCallback());

	}
}
