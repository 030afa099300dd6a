/*
 * Click listener that logs the captured user id at error level, then asks the home page view to
 * open a profile, with a link type computed from the page's isMine flag and the constant 1.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;

import cn.obvivik.duang.util.Logger;

class FollowersClickListener implements View.OnClickListener {

    final String userId;
    final PersonalHomePageView homePage;

    FollowersClickListener(final PersonalHomePageView homePage,
            final String userId) {
        super();
        this.homePage = homePage;
        this.userId = userId;
    }

    @Override
    public void onClick(final View v) {
        Logger.logError("link to userId:" + userId);
        // Passes 1 to linkTypeFor where FollowingClickListener passes 0. Navigation uses
        // homePage.userId; the userId field only feeds the log.
        homePage
                .goToUserProfile(homePage.linkTypeFor(homePage.isMine, 1),
                        homePage.userId);
    }
}
