/*
 * OnLastItemVisibleListener for UserActionMessageActivity; onRefresh has an empty body, so calls
 * to it change nothing.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class UserActionRefreshStartCallback implements OnLastItemVisibleListener {
    final UserActionMessageActivity activity;
    UserActionRefreshStartCallback(UserActionMessageActivity activity){
        this.activity=activity;
    }
	@Override
	public void onRefresh() {
		
	}
};
