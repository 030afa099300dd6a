/*
 * Click listener on MyMessageActivity that opens UserActionMessageActivity for the user id stored
 * in preferences, with the "link_tag" extra set to 1.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.util.PrefsHelper;

class UserActionClickListener
implements android.view.View.OnClickListener
{

	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserActionMessageActivity.class);
		intent.putExtra("link_tag", 1);
		// When no user_id is stored, the extra is the empty string rather than null.
		intent.putExtra("userId", PrefsHelper.getStringWithDefault(activity, "user_id", ""));
		activity.startActivity(intent);
	}

	
	//==========================================================
	// Declaration
	//==========================================================
	
	final MyMessageActivity activity;
	
	
	//==========================================================
	// Constructor
	//==========================================================
	UserActionClickListener(MyMessageActivity activity) {
		super();
		this.activity = activity;
	}

}
