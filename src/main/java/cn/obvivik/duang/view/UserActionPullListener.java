/*
 * Pull-to-refresh handler for UserActionMessageActivity that pages by time. It passes the
 * createdAt of the last loaded message to loadMessages, together with linkTag and userId. With no
 * messages loaded, it requests nothing and ends the refresh.
 */
package cn.obvivik.duang.view;

import android.text.TextUtils;
import android.widget.ListView;

import cn.obvivik.duang.mode.MyMessageMode;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class UserActionPullListener implements PullToRefreshListener<ListView> {
    final UserActionMessageActivity activity;
    UserActionPullListener(UserActionMessageActivity activity){
        this.activity=activity;
    }
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String lastCreatedAt=null;
		if(activity.messages!=null&&activity.messages.size()>0){
            MyMessageMode message=activity.messages.get(activity.messages.size()-1);
			// A null last message or an empty createdAt still triggers a load, with lastCreatedAt
			// left null.
			if(message!=null&&!TextUtils.isEmpty(message.createdAt)){
				lastCreatedAt=String.valueOf(message.createdAt);
			}
			activity.loadMessages(activity.linkTag,activity.userId,lastCreatedAt);
		}else{
			activity.stopRefreshDelayed();
		}
	}
};
