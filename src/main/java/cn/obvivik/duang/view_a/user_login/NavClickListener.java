/*
 * Forwards every click on the view it is attached to into the registration activity's goBack step
 * handling.
 */
package cn.obvivik.duang.view_a.user_login;

import android.view.View;

class NavClickListener implements View.OnClickListener {

    final UserRegiestActivity activity;

    NavClickListener(UserRegiestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
