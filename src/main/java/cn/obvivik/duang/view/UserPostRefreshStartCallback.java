package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

/**
 * OnLastItemVisibleListener for UserPostActivity; onRefresh has an empty body, so calls to it
 * change nothing.
 */
class UserPostRefreshStartCallback implements OnLastItemVisibleListener {
    final UserPostActivity activity;
    UserPostRefreshStartCallback(UserPostActivity activity){
        this.activity=activity;
    }
	@Override
	public void onRefresh() {
		
	}
};
