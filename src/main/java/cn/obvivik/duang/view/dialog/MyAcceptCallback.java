/*
 * Turns a list reply into MyDuangMode objects for a DuangListListener. It reads the "message"
 * array, and isForReceiveRequests picks how each entry is parsed. In receive mode the entry's
 * "topic" value goes through Gson and its "createdAt" fills receiveTime. Otherwise the whole entry
 * is parsed. A non-empty list goes to onLoaded. An empty list clears the "topic_unread" preference
 * and reports onError("error"). JSON errors and request failures also reach onError.
 */
package cn.obvivik.duang.view.dialog;

import android.content.Context;

import cn.obvivik.duang.mode.MyDuangMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyAcceptCallback implements ResponseListener {
	final boolean isForReceiveRequests;
	final DuangListListener listener;
	final Context context;
	
	MyAcceptCallback(boolean isForReceiveRequests, DuangListListener listener, Context context) {
		this.isForReceiveRequests = isForReceiveRequests;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=getMyAccept==" + response);
		try {
			JSONArray array = response.getJSONArray("message");
			Gson gson = new Gson();
			ArrayList<MyDuangMode> duangs = new ArrayList<MyDuangMode>();
			if (array.length() > 0 && array != null) {
				if (isForReceiveRequests) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						// The topic value is read as text and parsed again by Gson, because the
						// entry wraps the topic alongside its own createdAt.
						MyDuangMode duang = gson.fromJson(jsonObject.getString("topic"),
								MyDuangMode.class);
						duang.receiveTime = jsonObject.getString("createdAt");
						Logger.logError(duang.toString());
						duangs.add(duang);
					}
				} else {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						MyDuangMode duang = gson.fromJson(jsonObject.toString(),
								MyDuangMode.class);
						Logger.logError(duang.toString());
						duangs.add(duang);
					}
				}
				listener.onLoaded(duangs);
			} else {
				// An empty list is the one case that clears the unread flag before the error is
				// reported.
				PrefsHelper.putBoolean(context,
						"topic_unread", false);
				listener.onError("error");
			}
		} catch (JSONException e) {
			// Concatenating with "" passes the exception's toString text, not only its message.
			listener.onError("" + e);
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String errorString) {
		listener.onError(errorString);
		return false;
	}

}
