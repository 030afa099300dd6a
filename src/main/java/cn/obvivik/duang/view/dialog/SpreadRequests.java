/*
 * Builds the requests behind the spread list, the received-topic list and the spread or cancel
 * action. Each request is paired with a callback that turns the reply into listener calls.
 * loadSpreads and the receive branch of loadDuangs add a lastTime query parameter only when
 * lastTime is non-empty. The parameter is formatted by StringUtils.formatLastTime. fetchSpreadInfo
 * posts the current coordinates.
 */
package cn.obvivik.duang.view.dialog;

import android.content.Context;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpreadRequests {

	public static void loadSpreads(Context context, String lastTime,
			PostListListener listener) {
		String url = ApiUrls.mySpreadTopicsUrl;
		if (!StringUtils.isEmpty(lastTime)) {
			url += "?lastTime=" + StringUtils.formatLastTime(lastTime);
			Logger.logError(lastTime
					+ "///getMySpread=lastTime==="
					+ StringUtils.formatLastTime(lastTime)
					+ "\r\n"
					+ "////"
					+ StringUtils.formatDisplayTime(lastTime));
		}
		HttpClient.fetch(context, url, new PostListCallback(listener));
	}

	public static void fetchSpreadInfo(Context context, String topicId,
			boolean isSpread, ActionCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// isSpread picks spreadTopicUrl, else cancelTopicUrl, and topicId fills the format
		// placeholder.
		String url = isSpread ? String.format(ApiUrls.spreadTopicUrl,
				topicId) : String.format(ApiUrls.cancelTopicUrl, topicId);
		try {
			// Coordinates are read from AppContext at call time. A JSONException, which org.json
			// throws for a non-finite double, is only printed, and the request still goes out.
			jsonObject.put("lat", AppContext.latitude);
			jsonObject.put("lon", AppContext.longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(context, url, jsonObject, new SimpleResultCallback(
				callback));
	}

	public static void loadDuangs(Context context, String lastTime,
			boolean isForReceiveRequests, boolean addSpreadInfo,
			DuangListListener listener) {
		String url;
		if (isForReceiveRequests) {
			url = ApiUrls.myAcceptTopicsUrl;
			if (!StringUtils.isEmpty(lastTime)) {
				url += "?lastTime=" + StringUtils.formatLastTime(lastTime);
			}
		} else {
			// This mode ignores lastTime and formats topicsByTypeUrl with the type "2".
			url = String.format(ApiUrls.topicsByTypeUrl, "2");
		}
		// addSpreadInfo is passed straight to fetchWithOption. The context also goes to the
		// callback for its preference write.
		HttpClient.fetchWithOption(context, url, addSpreadInfo, new MyAcceptCallback(
				isForReceiveRequests, listener, context));
	}

}
