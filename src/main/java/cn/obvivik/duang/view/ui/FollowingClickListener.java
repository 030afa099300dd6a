/*
 * Click listener that logs the captured user id at error level, then has the home page view open a
 * profile whose link type comes from the page's isMine flag and the constant 0.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;

import cn.obvivik.duang.util.Logger;

class FollowingClickListener implements View.OnClickListener {

    final PersonalHomePageView homePage;
    final String userId;

    FollowingClickListener(final PersonalHomePageView homePage,
            final String userId) {
        super();
        this.homePage = homePage;
        this.userId = userId;
    }

    @Override
    public void onClick(final View v) {
        Logger.logError("link to userId:" + userId);
        // Passes 0 to linkTypeFor where FollowersClickListener passes 1. Navigation uses
        // homePage.userId; the userId field only feeds the log.
        homePage
                .goToUserProfile(homePage.linkTypeFor(homePage.isMine, 0),
                        homePage.userId);
    }
}
