/*
 * Publishes a topic, with or without an image, through a chain of asynchronous callbacks. Text
 * with no bitmap is posted at once with an empty photos value. Otherwise fetchUploadToken requests
 * a token, and UploadTokenCallback hands it to uploadPhoto. UploadCallback then passes the stored
 * key as photos to sendTopic, and TopicSendCallback gives a normal reply to parseSendResult. The
 * static shareLocation flag is shared by every publish: publishTopicWithShare sets it, and
 * publishTopic reuses the last value, true at start.
 */
package cn.obvivik.duang.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MySendSpreadMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

import com.qiniu.android.storage.UploadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPublisher {

	private static boolean shareLocation = true;
	
	public static void publishTopic(Context context, Bitmap bitmap, String msg, String topicGroups,
			TopicSendListener listener) {
		
		// Only non-empty text with a null bitmap skips the upload. Every other case, including an
		// image with empty text, goes through the token fetch.
		if (!StringUtils.isEmpty(msg) && bitmap == null) {
			sendTopic(context, "", msg, topicGroups, listener);
		} else {
			fetchUploadToken(context, bitmap, msg, topicGroups, listener);
		}
	}

	public static void publishTopicWithShare(Context context, Bitmap bitmap,
			String msg, boolean shareLocation, String topicGroups,
			TopicSendListener listener) {
		// Set before branching, because sendTopic may run later from a callback and reads the
		// static value then.
		TopicPublisher.shareLocation = shareLocation;
		if (!StringUtils.isEmpty(msg) && bitmap == null) {
			sendTopic(context, "", msg, topicGroups, listener);
		} else {
			fetchUploadToken(context, bitmap, msg, topicGroups, listener);
		}
	}
	
	private static void fetchUploadToken(final Context context, final Bitmap bitmap, final String msg,
            final String topicGroups, final TopicSendListener listener) {
		Logger.logError("net url: " + ApiUrls.uploadTokenUrl);
		HttpClient.get(context, ApiUrls.uploadTokenUrl, new UploadTokenCallback(context, msg, bitmap, topicGroups, listener));
    }

	static void uploadPhoto(final Context context, final String token, final String msg,
			final Bitmap bitmap, final String topicGroups, final TopicSendListener listener) {
		UploadManager uploadManager = new UploadManager();
		// The key argument is null. UploadCallback later takes the stored name from the "key"
		// field of the upload reply.
		uploadManager.put(ImageUtils.compressBitmap(bitmap, 90), null, token, new UploadCallback(context, msg, topicGroups, listener), null);
	}
	
	static void sendTopic(Context context, String photos, final String msg,
			String topicGroups, final TopicSendListener listener) {
		// Coordinates are read when the topic is sent, which for image topics is after the upload
		// has finished.
		final double latitude = AppContext.latitude;
		final double longitude = AppContext.longitude;
		final JSONObject postObject = new JSONObject();
		try {
			postObject.put("title", msg);
			postObject.put("lat", latitude);
			postObject.put("lon", longitude);
			postObject.put("shareLocation", shareLocation);
			postObject.put("due", "tier4");
			// photos is empty text for a text-only topic, else the uploaded file's key.
			postObject.put("photos", photos);
			postObject.put("topicGroups", topicGroups);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.logError("addTopic=====addTopic=2" + postObject.toString());
		HttpClient.post(context, ApiUrls.addTopicUrl, postObject, new TopicSendCallback(context, listener));
	}

	static void parseSendResult(JSONObject response, TopicSendListener listener) {
		MySendSpreadMode mode = new MySendSpreadMode();
		try {
			// The new topic is the first entry of "message", while canPublishCountToday sits at
			// the top level of the reply.
			JSONObject message = (JSONObject) response.getJSONArray("message").get(0);
			mode.title = message.getString("title");
			mode.locName = message.getString("locName");
			mode.createdAt = message.getString("createdAt");
			mode._id = message.getString("_id");
			mode.canPublishCountToday = response.getInt("canPublishCountToday");
			JSONArray loc = message.getJSONArray("loc");
			// Coordinates are copied only for a two-entry loc. For loc [116.4, 39.9], lon becomes
			// 116.4 and lat 39.9. Other lengths leave them unset.
			if (loc != null && loc.length() == 2) {
				mode.lat = loc.getDouble(1);// loc 数组中第一个是经度，第二个是纬度
				mode.lon = loc.getDouble(0);
			}
			Logger.logError("send topic AddSuccess");
			listener.onSuccess(mode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
