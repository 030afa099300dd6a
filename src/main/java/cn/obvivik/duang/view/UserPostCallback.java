/*
 * Handles the post list response for UserPostActivity. Each item of the message array is parsed
 * into a MyPostMode and added to postList. The list or empty layout is then shown, the adapter
 * receives the list, and finishRefreshDelayed ends the refresh. On failure, the empty layout
 * appears only if no posts are held.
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

class UserPostCallback implements ResponseListener {
    final UserPostActivity activity;
    final String userId;
    UserPostCallback(UserPostActivity activity,String userId){
        this.activity=activity;
        this.userId=userId;
    }
	@Override
	public void onSuccess(JSONObject jsonObject) {
		Logger.logError("onSuccess=====onSuccess=1"+jsonObject);
		if (activity.extraLayout.getVisibility() == View.VISIBLE) {
			activity.extraLayout.setVisibility(View.GONE);
		}
		Gson gson=new Gson();
		// An empty userId clears postList first, so the response replaces the list; any other
		// value appends to it.
		if(StringUtils.isEmpty(userId)){
			activity.postList.clear();
		}
		try {
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			MyPostMode post;
			if(jsonArray.length()>0){
				for(int i=0;i<jsonArray.length();i++){
					post=gson.fromJson(jsonArray.getString(i),MyPostMode.class);
					if(post!=null){
						activity.postList.add(post);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (activity.postList.size() > 0) {
			activity.listContainer.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.postAdapter.setData(activity.postList);
		activity.finishRefreshDelayed();
		
	}
	@Override
	public boolean onFailure(String error) {
		if (activity.postList.size() <= 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		return false;
	}
};
