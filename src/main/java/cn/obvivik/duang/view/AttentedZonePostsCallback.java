/*
 * Handles the post-list response for AttentedZoneActivity. Each item of the "message" array is
 * parsed with Gson into a MyPostMode and added to the activity's posts. The loading, list and
 * empty views are then updated and the adapter is handed the list. Both success and failure end
 * with stopRefreshDelayed, so the pull-to-refresh state is closed either way.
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

class AttentedZonePostsCallback implements ResponseListener {
    final AttentedZoneActivity activity;
    /**
     * When empty, the response replaces the posts list; any other value makes the parsed posts
     * append to it.
     */
    final String userId;
    AttentedZonePostsCallback(AttentedZoneActivity activity,String userId){
        this.activity=activity;
        this.userId=userId;
    }
	@Override
	public void onSuccess(JSONObject jsonObject) {
		Logger.logError("onSuccess=====onSuccess=1"+jsonObject);
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		Gson gson=new Gson();
		if(StringUtils.isEmpty(userId)){
			activity.posts.clear();
		}
		// A JSONException stops parsing early but keeps the posts already added, and the view and
		// adapter updates below still run.
		try {
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			MyPostMode post;
			if(jsonArray.length()>0){
				for(int i=0;i<jsonArray.length();i++){
					post=gson.fromJson(jsonArray.getString(i),MyPostMode.class);
					if(post!=null){
						activity.posts.add(post);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (activity.posts.size() > 0) {
			activity.listContainer.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.adapter.setData(activity.posts);
		activity.stopRefreshDelayed();
		
	}
	/**
	 * A failure hides the loading view, shows the empty view only when nothing is loaded, ends the
	 * refresh, and returns false.
	 */
	@Override
	public boolean onFailure(String error) {
		activity.loadingView.setVisibility(View.GONE);
		if (activity.posts.size() <= 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.stopRefreshDelayed();
		return false;
	}
    
};
