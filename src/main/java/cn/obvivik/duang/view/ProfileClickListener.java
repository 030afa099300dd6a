/*
 * Click handler for the menu's profile row: on every tap it starts MyPostActivity from the held
 * MenuActivity, with no extras.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.view.View;

/**
 * The menu's profile row opens the user's own page.
 */
class ProfileClickListener implements View.OnClickListener {
	final MenuActivity activity;

	ProfileClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyPostActivity.class));
	}
}
