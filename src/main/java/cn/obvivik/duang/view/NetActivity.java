/*
 * Clears one notification and asks the server to pause pushes, without setting any layout.
 * onCreate cancels the notification whose id comes in the "notifyID" extra (0 if absent).
 * disablePush then sends {"tempNoPush": true} to the push settings URL, and PushSettingCallback
 * handles the reply.
 */
package cn.obvivik.duang.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		if(getIntent()!=null){
			int notifyId = getIntent().getIntExtra("notifyID", 0);
			NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notifyId);
		}
		disablePush(this);
		
	}
	
	public void disablePush(Context context){
		 JSONObject json = new JSONObject();
		 try {
			json.put("tempNoPush", true);
		} catch (JSONException e) {
			Logger.logError(e.toString());
			e.printStackTrace();
		}
		
		HttpClient.sendJson(context, ApiUrls.pushNotificationUrl, json, new PushSettingCallback(this));
	}
	
	
	
}
