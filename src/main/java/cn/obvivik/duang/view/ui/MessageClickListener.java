/*
 * Opens the message screen when its view is tapped, choosing the notice type by whether the home
 * page shows the current user's own profile.
 */
package cn.obvivik.duang.view.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.obvivik.duang.view.MyMessageActivity;

class MessageClickListener implements View.OnClickListener {

    final PersonalHomePageView homePage;

    MessageClickListener(final PersonalHomePageView homePage) {
        super();
        this.homePage = homePage;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(homePage.activity,
                MyMessageActivity.class);
        // The user's own page uses notice type 1, while another user's page uses type 5 together
        // with that user's id.
        if (homePage.isMine) {
            intent.putExtra("notice_type", 1);
        } else {
            intent.putExtra("notice_type", 5);
            // With no user id for another user, the tap does nothing and no activity is started.
            if (TextUtils.isEmpty(homePage.userId)) {
                return;
            }
            intent.putExtra("user_id", homePage.userId);
        }
        homePage.activity.startActivity(intent);
    }

}
