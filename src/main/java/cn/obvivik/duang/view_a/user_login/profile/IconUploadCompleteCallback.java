/*
 * Finishes the icon upload: when Qiniu reports success, the response's key is sent to the upload
 * listener and then saved as the profile's icon field through ProfileApi.updateProfileFields,
 * whose reply goes to the parent's profile listener.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class IconUploadCompleteCallback implements UpCompletionHandler {
	final IconUploadCallback parent;

	IconUploadCompleteCallback(IconUploadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		try {
			// A failed or missing upload info ends here with no listener called.
			if (info != null && info.isOK()) {
				List<Map<String, Object>> fields = new ArrayList<>();
				String iconLink = response.getString("key");
				Map<String, Object> entry = new HashMap<>();
				entry.put(ProfileApi.MAP_KEY_FIELD, "icon");
				entry.put(ProfileApi.MAP_VALUE_FIELD, iconLink);
				fields.add(entry);
				parent.uploadListener.onUploaded(iconLink);
				ProfileApi.updateProfileFields(fields, parent.listener);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
