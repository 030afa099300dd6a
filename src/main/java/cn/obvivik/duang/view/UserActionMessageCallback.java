/*
 * Handles the message list response for UserActionMessageActivity. On success the activity parses
 * the JSON into messages, the empty layout's visibility is set from the message count and the
 * adapter receives the list. On failure only the visibility is set. Both paths end with
 * stopRefreshDelayed.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONObject;

class UserActionMessageCallback implements ResponseListener {
    final UserActionMessageActivity activity;
    UserActionMessageCallback(UserActionMessageActivity activity){
        this.activity=activity;
    }

	@Override
	public void onSuccess(JSONObject jsonObject) {
		Logger.logError("onSuccess=====onSuccess=1"+jsonObject);
		activity.parseMessages(jsonObject);
		if(activity.messages.size()>0){
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}else{
			activity.emptyLayout.setVisibility(View.GONE);	
		}
		activity.adapter.setMessages(activity.messages);
		activity.stopRefreshDelayed();
		
	}
	@Override
	public boolean onFailure(String error) {
		if(activity.messages.size()>0){
        	activity.emptyLayout.setVisibility(View.VISIBLE);
    	}else{
    		activity.emptyLayout.setVisibility(View.GONE);
    	}
		activity.stopRefreshDelayed();
		return false;
	}
    
};
