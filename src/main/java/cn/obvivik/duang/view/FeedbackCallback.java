/*
 * Handles the feedback submission response for FeedbackActivity. On success it logs, shows a
 * thank-you toast and clears both input fields so the form starts empty again. A failure does
 * nothing and returns false.
 */
package cn.obvivik.duang.view;

import android.widget.Toast;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONObject;

class FeedbackCallback implements ResponseListener {
    final FeedbackActivity activity;
    FeedbackCallback(FeedbackActivity activity){
        this.activity=activity;
    }
	@Override
	public void onSuccess(JSONObject jsonObject) {
		Logger.logError("onSuccess=====onSuccess=1"+jsonObject);
		Toast.makeText(activity, "感谢您的建议", Toast.LENGTH_SHORT).show();
		activity.contentEdit.setText("");
		activity.contactEdit.setText("");
		
	}
	@Override
	public boolean onFailure(String error) {
		return false;
	}
    
};
