/*
 * Network reply handler for MyMessageActivity. onSuccess has the activity parse the JSON into its
 * messages list, then either hands that list to the adapter or shows an empty state. onFailure
 * keeps what is already shown. Both paths end with finishRefreshing, so the pull indicator stops
 * whatever the outcome.
 */
package cn.obvivik.duang.view;

import android.view.View;

import org.json.JSONObject;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

class MyMessageResponseCallback
implements ResponseListener
{

	
	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		// This must run before the checks below, which read the messages list it fills.
		activity.parseMessages(response);
		if (activity.messages != null && activity.messages.size() > 0) {
			Logger.logError("my message alist size:" + activity.messages
					.size());
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.adapter.setMessages(activity.messages);
			activity.finishRefreshing();
		} else {
			// On an empty result, a positive noticeType only hides loadingLayout. A noticeType of
			// 0 or below hides the header's empty view, when there is one, and shows the
			// no_info_notice view.
			if(activity.noticeType >0){
				activity.loadingLayout.setVisibility(View.GONE);
			}else{
				if(activity.headerEmptyView !=null){
					activity.headerEmptyView.setVisibility(View.GONE);
				}
				activity.findViewById(R.id.no_info_notice).setVisibility(View.VISIBLE);
				
			}
			
			Logger.logError("my message alist null or 0:");
			activity.finishRefreshing();
		}
	}

	
	@Override
	public boolean onFailure(String error) {
		// Messages already loaded stay on screen after a failure, and the next page may be asked
		// for again. Only the empty case branches on noticeType, as in onSuccess.
		if (activity.messages.size() > 0) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.hasMore = true;
        } else {
        	if(activity.noticeType >0){
    			activity.loadingLayout.setVisibility(View.GONE);
    		}else{
    			activity.findViewById(R.id.no_info_notice).setVisibility(View.VISIBLE);
    		}
        }
		activity.finishRefreshing();
		return false;
	}

	
    //==========================================================
    // Declaration
    //==========================================================
	final MyMessageActivity activity;

     
    //==========================================================
    // Constructor
    //==========================================================
    MyMessageResponseCallback(MyMessageActivity activity) {
		super();
		this.activity = activity;
	}
	
}
