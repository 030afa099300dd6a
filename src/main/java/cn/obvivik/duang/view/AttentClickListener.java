/*
 * Handles taps on UserPostActivity's follow control by its actionState. State 0 calls follow with
 * type 1 at once. States 1 and 2 open a confirmation popup over actionText, and confirming it
 * calls follow with type 0. Any other state is ignored.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.view.ui.PopupHelper;

class AttentClickListener implements View.OnClickListener{
    final UserPostActivity activity;
    AttentClickListener(UserPostActivity activity){
        this.activity=activity;
    }
	@Override
	public void onClick(View v) {
		switch(activity.actionState){
		case 0:
			activity.follow(1, activity.userId);
			break;
		case 1:
			PopupHelper.showSharePopupSimple(activity.actionText, new AttentDialogCallback(this));
			break;
		case 2:
			PopupHelper.showSharePopupSimple(activity.actionText, new AttentDialogCallback(this));
			break;
		default:
			break;
		}
	}
};
