/*
 * Reply handler for MyTopicRepliesActivity. On success the activity parses the JSON into its
 * replies, and the view and adapter are updated from that list. Both success and failure end with
 * stopRefreshing.
 */
package cn.obvivik.duang.view;

import android.view.View;

import org.json.JSONObject;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

class MyTopicRepliesResponseCallback
implements ResponseListener
{



	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess==getMyNotices===onSuccess=1" + response);
		
		// This must run first, because the visibility choice and the adapter update read the
		// replies it fills.
		activity.parseReplies(response);
		if (activity.replies.size() <= 0) {
			// With no replies emptyLayout is hidden; with one or more it is shown.
			activity.emptyLayout.setVisibility(View.GONE);
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}	
		activity.adapter.setData(activity.replies);
        activity.stopRefreshing();
	}

	
	@Override
	public boolean onFailure(String error) {
		// Failures change no views except ending the refresh, and return false.
		activity.stopRefreshing();
		return false;
	}

	
    //==========================================================
    // Declaration
    //==========================================================

	final MyTopicRepliesActivity activity;

     
    //==========================================================
    // Constructor
    //==========================================================
	MyTopicRepliesResponseCallback(
			final MyTopicRepliesActivity activity) {
		super();
		this.activity = activity;
	}
	
}
