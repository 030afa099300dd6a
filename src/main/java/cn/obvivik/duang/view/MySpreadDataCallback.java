/*
 * Post-list listener for MySpreadActivity. Loaded posts are appended to spreadList and handed to
 * the adapter, while errors keep the list as it is. Both paths set emptyLayout from whether the
 * list holds items, then stop refreshing.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.dialog.PostListListener;

import java.util.ArrayList;

class MySpreadDataCallback
implements PostListListener
{

	
	@Override
	public void onError(String error) {
		// On error, emptyLayout stays visible when posts were loaded before and is hidden when
		// there are none.
		if(activity.spreadList != null && activity.spreadList.size() > 0){
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}else{
			Logger.logError("onError======alists.length() < 0");
			activity.emptyLayout.setVisibility(View.GONE);
		}
		activity.stopRefreshing();
	}

	@Override
	public void onLoaded(ArrayList<MyPostMode> posts) {
		Logger.logError("getMyNotices======alists.length() > 0");
		// posts must not be null, because addAll throws on null.
		activity.spreadList.addAll(posts);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.adapter.setData(activity.spreadList);
        activity.stopRefreshing();
        
		// Only the empty case acts here: a list still empty after the append hides emptyLayout
		// again.
		if(activity.spreadList != null && activity.spreadList.size() > 0){

		}else{
			Logger.logError("getMyNotices======alists.length() < 0");
			activity.emptyLayout.setVisibility(View.GONE);
		}
		
		// This logging reads loc.get(0) and loc.get(1), so each post needs a loc list with at
		// least two entries.
		for(MyPostMode p : posts){
			Logger.logError("loc size:" + p.loc.size());
			Logger.logError("lon:" + p.loc.get(0));
			Logger.logError("lat:" + p.loc.get(1));
		}
	}

	
	
	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MySpreadActivity activity;

     
    //==========================================================
    // Constructor
    //==========================================================
    MySpreadDataCallback(MySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
