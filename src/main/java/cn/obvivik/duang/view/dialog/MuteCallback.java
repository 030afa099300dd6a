/*
 * Handles the server reply to the mute request sent by PushMuter. On success it shows a toast and
 * saves under "tempNoPush" the time two hours from now in milliseconds, as text. A failure is only
 * logged.
 */
package cn.obvivik.duang.view.dialog;

import android.widget.Toast;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;

import org.json.JSONObject;

final class MuteCallback implements ResponseListener {
	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("put-----" + response.toString()); 
		Toast.makeText(AppContext.appContext, "静音操作成功，2小时内将不会收到推送", Toast.LENGTH_SHORT).show();
		// 60*60*2*1000 is 7,200,000 ms, so a currentTimeMillis of 1,000,000 stores "8200000".
		PrefsHelper.putString(AppContext.appContext, "tempNoPush",
				String.valueOf(System.currentTimeMillis() + 60 * 60 * 2 * 1000));
	}

	@Override
	public boolean onFailure(String errorString) {
		Logger.logError("onError" + errorString);
		return false;
	}
}
