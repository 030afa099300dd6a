/*
 * Applies a follow request result to UserPostActivity. For type 1, the new actionState is read
 * from message.followStatus; for other types it is 0. The bottom bar is then redrawn if actionText
 * exists. On failure a toast chosen by type is shown.
 */
package cn.obvivik.duang.view;

import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class FollowStatusCallback implements ResponseListener {
    final UserPostActivity activity;
    final int type;
    FollowStatusCallback(UserPostActivity activity,int type){
        this.activity=activity;
        this.type=type;
    }
	@Override
	public void onSuccess(JSONObject jsonObject) {
		// Stays 0 for any type other than 1, for a null response, or when parsing throws.
		int result=0;
		try {
			Logger.logError("type: "+type);
			if(type==1){
				Logger.logError("start parse..");
				if(jsonObject!=null){
					result = ((JSONObject) jsonObject.get("message")).getInt("followStatus");
				}
			}
		} catch (JSONException e) {
			result=0;
			e.printStackTrace();
		}
		activity.actionState = result;
		if (activity.actionText != null) {
			activity.updateBottomBar();
		}else{
			Logger.logError("mAttentTextView is null 没关注成功");
		}
	}

	@Override
	public boolean onFailure(String error) {
		// Type 1 picks the follow-failure text.
		Toast.makeText(activity, type == 1 ? R.string.attent_fail : R.string.cancel_attent_fail, Toast.LENGTH_SHORT).show();
		return false;
	}
    
};
