/*
 * Static entry points for profile updates against the me endpoint, each run as a callback chain.
 * updateAvatar asks for an upload token, UploadTokenCallback calls uploadFile, and
 * UploadCompleteCallback passes the stored key to updateProfile with nickname and sex. uploadIcon
 * instead goes through IconUploadCallback and IconUploadCompleteCallback to updateProfileFields,
 * so only the icon field is sent.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import android.content.Context;
import android.graphics.Bitmap;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;

import com.qiniu.android.storage.UploadManager;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileApi {

	private static boolean enabled = true;

	/**
	 * Map keys that updateProfileFields reads from each entry; IconUploadCompleteCallback builds
	 * its entry with them.
	 */
	public static String MAP_KEY_FIELD = "mKey";

	public static String MAP_VALUE_FIELD = "mValue";

	/**
	 * 获取七牛上传凭证
	 */
	private static void requestUploadToken(Context context, Bitmap avatar, String nickname, int sex, ProfileListener listener) {
		Logger.logError("net url: " + ApiUrls.uploadTokenUrl);
		HttpClient.get(context, ApiUrls.uploadTokenUrl, new UploadTokenCallback(context, nickname, avatar, sex, listener));
	}

	/**
	 * 将性别和昵称还有icon的地址上传到服务器
	 */
	public static void updateProfile(Context context, String link, String nickname, int sex, ProfileListener listener) {
		// org.json put with a null value removes the name, so a null link or nickname leaves that
		// field out of the request.
		JSONObject content = new JSONObject();
		try {
			content.put("nickname", nickname);
			content.put("sex", sex);
			content.put("icon", link);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.sendJson(context, ApiUrls.meUrl, content, new ProfileUpdateCallback(listener));
	}

	public static void uploadIcon(Bitmap avatar, final ProfileListener listener, final UploadResultListener uploadListener) {
		final UploadManager uploadManager = new UploadManager();
		HttpClient.get(AppContext.appContext, ApiUrls.uploadTokenUrl, new IconUploadCallback(uploadManager, avatar, uploadListener, listener));

	}

	/*
	 * 更新逻辑： 	1. 先将头像上传到七牛，返回文件的key
	 * 		2. 获得文件key后，将昵称，性别，和文件key上传到服务器并执行更新操作
	 */
	public static void updateAvatar(Bitmap avatar, String nickname, int sex, ProfileListener listener) {
		requestUploadToken(AppContext.appContext, avatar, nickname, sex, listener);
	}

	/**
	 * 更新资料中的若干字段
	 */
	public static void updateProfileFields(List<Map<String, Object>> fields, ProfileListener listener) {
        // Each entry becomes one JSON member: entries {mKey=icon, mValue=abc} and {mKey=sex,
        // mValue=1} give {"icon":"abc","sex":1}. A repeated key keeps the last value, an empty
        // list sends an empty object, and an entry without mKey throws NullPointerException.
        JSONObject content = new JSONObject();
        try {
            for (int i = 0; i < fields.size(); i++) {
                content.put(fields.get(i).get(MAP_KEY_FIELD).toString(), fields.get(i).get(MAP_VALUE_FIELD));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.sendJson(AppContext.appContext, ApiUrls.meUrl, content, new ProfileFieldsCallback(listener));
    }

	static void uploadFile(Context context, String uploadToken, String nickname, Bitmap avatar, int sex, ProfileListener listener) {
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(ImageUtils.toByteArray(avatar, 100), null, uploadToken, new UploadCompleteCallback(context, nickname, sex, listener), null);
	}
}
