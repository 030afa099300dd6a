/*
 * Reply handler for one nearby-posts request. A request without lastTime replaces the activity's
 * posts, and one with lastTime appends to them. Each element of the reply's "message" array
 * becomes a MyPostMode through Gson. The adapter then gets the whole list, and finishRefreshing
 * ends the pull on both success and failure.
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

class MyNearbySpreadResponseCallback
implements ResponseListener
{

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		Gson gson = new Gson();
		if(StringUtils.isEmpty(lastTime)){
			activity.posts.clear();
		}
		try {
			// A reply without a "message" array throws JSONException, which is printed; the list
			// then keeps what it held after the clear above.
			JSONArray ja = response.getJSONArray("message");
			if (ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					MyPostMode p = gson.fromJson(ja.getString(i),
							MyPostMode.class);
					// Elements that Gson maps to null are skipped.
					if (p != null) {
						activity.posts.add(p);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        if (activity.posts.size() > 0) {
        	activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
        	activity.emptyLayout.setVisibility(View.GONE);
        }
		activity.adapter.setData(activity.posts);
		activity.finishRefreshing();
	}

	@Override
	public boolean onFailure(String error) {
        // On failure loaded posts stay; only the empty case changes the view. The pull state ends.
        if (activity.posts.size() <= 0) {
        	activity.emptyLayout.setVisibility(View.GONE);
        }
		activity.finishRefreshing();
		return false;
	}


    //==========================================================
    // Declaration
    //==========================================================
	
	final MyNearbySpreadActivity activity;
	/**
	 * The cursor the request was sent with. An empty value means a first page, which is why
	 * onSuccess clears posts before adding.
	 */
	final String lastTime;
	

    //==========================================================
    // Constructor
    //==========================================================
	MyNearbySpreadResponseCallback(MyNearbySpreadActivity activity, String lastTime) {
		super();
		this.activity = activity;
		this.lastTime = lastTime;
	}
	
}
