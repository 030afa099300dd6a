/*
 * Back button handler for UserPostActivity; a tap simply calls finish on the activity.
 */
package cn.obvivik.duang.view;

import android.view.View;

class UserPostBackClickListener implements View.OnClickListener {
    final UserPostActivity activity;
    UserPostBackClickListener(UserPostActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
