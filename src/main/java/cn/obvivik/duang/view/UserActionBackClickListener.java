/*
 * Back button handler for UserActionMessageActivity: a tap calls finish on the activity.
 */
package cn.obvivik.duang.view;

import android.view.View;

class UserActionBackClickListener implements View.OnClickListener {
    final UserActionMessageActivity activity;
    UserActionBackClickListener(UserActionMessageActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
