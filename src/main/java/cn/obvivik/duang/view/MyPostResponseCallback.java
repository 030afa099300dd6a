/*
 * Reply handler for one MyPostActivity posts request, built with the lastTime cursor it answers.
 * onSuccess hides the loading view, then replaces or extends posts from the reply's "message"
 * array through Gson. It then switches between the posts view and the empty view and gives the
 * list to the adapter. Both success and failure end with stopRefreshing.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyPostResponseCallback
implements ResponseListener
{

	
	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		// The loading view is hidden on any successful reply, even one with no posts.
		if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
			activity.loadingLayout.setVisibility(View.GONE);
        }
		Gson gson = new Gson();
		// An empty lastTime marks a first-page request, so old posts are dropped before the new
		// ones are added; a later-page request keeps them.
		if (StringUtils.isEmpty(lastTime) && activity.posts != null) {
			activity.posts.clear();
		}
		JSONArray ja;
		try {
			// A missing "message" array throws JSONException, which is printed, leaving posts as
			// they stood after the clear.
			ja = response.getJSONArray("message");
			int n = ja.length();
			if (n > 0) {
				for (int i = 0; i < n; i++) {
					MyPostMode p = gson.fromJson(ja.getString(i),
							MyPostMode.class);
					if (activity.posts != null) {
						activity.posts.add(p);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
		if(activity.posts != null && activity.posts.size()>0){
			activity.postsLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		}else{
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.adapter.setData(activity.posts);
        activity.stopRefreshing();
	}
	
	
	@Override
	public boolean onFailure(String error) {
		// Shows the empty view only when posts is null or empty; loaded posts stay visible. The
		// refresh ends either way.
		if(activity.posts == null || (activity.posts != null && activity.posts.size() <= 0)){
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.stopRefreshing();
		return false;
	}

	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MyPostActivity activity;
	final String lastTime;
	

    //==========================================================
    // Constructor
    //==========================================================
	MyPostResponseCallback(MyPostActivity activity, String lastTime) {
		super();
		this.activity = activity;
		this.lastTime = lastTime;
	}
	
}
