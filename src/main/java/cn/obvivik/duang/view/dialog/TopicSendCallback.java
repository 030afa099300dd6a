/*
 * Handles the add-topic reply for a TopicSendListener. A "result" above 1 shows the server's
 * "message" text as a toast and reports status 0. Any other result is handed to
 * TopicPublisher.parseSendResult to build the published topic. A failed request reports status 1,
 * and a null reply causes no call.
 */
package cn.obvivik.duang.view.dialog;

import android.content.Context;
import android.widget.Toast;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicSendCallback implements ResponseListener {
	final Context context;
	final TopicSendListener listener;

	TopicSendCallback(Context context, TopicSendListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
			if (response != null) {
				try {
					if (response.getInt("result") > 1) { // 返回非正常状态码
						Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT)
								.show();
						listener.onStatus(0);
					} else {
						TopicPublisher.parseSendResult(response, listener);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
	}

	@Override
	public boolean onFailure(String errorString) {
		listener.onStatus(1);
		return false;
	}

}
