/*
 * Lists the posts the user has spread, loaded page by page through SpreadRequests into a
 * PostAdapter that has no header rows. It repeats the own-posts screen's handoff: opening a post
 * sets reloadOnResume, onPause parks the list in AppContext.postModes, and onResume reads it back.
 * Touch dispatch is overridden so that a mostly vertical drag switches off the swipe-back gesture
 * while the list scrolls.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.adapter.PostAdapter;
import cn.obvivik.duang.view.dialog.SpreadRequests;
import cn.obvivik.duang.view.ui.swipebakclayout.SwipeBackLayout;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MySpreadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	PullToRefreshListView refreshListView;
	ArrayList<MyPostMode> spreadList;
	PostAdapter adapter;
	private ListView listView;
	FrameLayout emptyLayout;
	
	SwipeBackLayout swipeBackLayout;

	
	/**
	 * Set by onItemClick and cleared in onResume, so the shared list is read back once per opened
	 * post.
	 */
	private boolean reloadOnResume = false;

	private void initViews() {
		spreadList = new ArrayList<MyPostMode>();
		emptyLayout = (FrameLayout) this.findViewById(R.id.spread_empty);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshable_listview);
		// Pulling past the last row triggers the load-more listener; there is no pull-down refresh
		// at the top.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnLastItemVisibleListener(new MySpreadEmptyListener(this));
		
		refreshListView.setOnRefreshListener(new MySpreadLoadMoreListener(this));
		listView = refreshListView.getRefreshableView();
		adapter = new PostAdapter(this, spreadList,this);
		adapter.setMine(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// An empty lastTime loads the first page.
		loadSpread("");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_spread);
		initTitleBar();
		initViews();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.postModes = null;
	}

	private void initTitleBar() {
		LinearLayout back = (LinearLayout) this.findViewById(R.id.back_layout);
		back.setOnClickListener(new MySpreadCloseListener(this));
		
		View setBtn = findViewById(R.id.setting_layout);
		setBtn.setVisibility(View.GONE);
		TextView titleView = (TextView) this.findViewById(R.id.back_content);
		titleView.setText(R.string.spread_post);
	}
	
	public void loadSpread(String lastTime){
		// Request building and paging live in SpreadRequests; this activity supplies only the
		// lastTime cursor and a callback bound to itself.
		SpreadRequests.loadSpreads(this, lastTime, new MySpreadDataCallback(MySpreadActivity.this));
	}
	
	/**
	 * Coordinates from the latest down and move events. Only downY and moveY decide whether
	 * swipe-back stays on.
	 */
	float downX = 0;
	float downY = 0;
	float moveX = 0;
	float moveY = 0;
    
	
	/**
	 * 区分侧滑和上下滚动：竖向移动距离较大时禁用侧滑手势，抬起手指后重新开启
	 */
	   
	 
	@Override  
	public boolean dispatchTouchEvent(MotionEvent ev) {



	        // The check runs again on every move event, so the gesture can come back mid-drag. For
	        // example, a down at y=100 followed by a move to y=300 (distance 200 > 150) disables
	        // it, and a move back to y=200 (distance 100) enables it again.
	        if(ev != null){
	                if(ev.getAction() == MotionEvent.ACTION_DOWN){
	                        downX = ev.getX();

	                        downY = ev.getY();

	                }
	                if(ev.getAction() == MotionEvent.ACTION_MOVE){

	                        moveY = ev.getY();
	                        moveX = ev.getX();

	                        //在Y坐标上如果滑动距离超过150，则认为是上下滚动
	                        if(Math.abs(moveY - downY) > 150){

	                                //禁用侧滑手势
	                                swipeBackLayout=getSwipeBackLayout();  
	                                swipeBackLayout.setEnableGesture(false);

	                        }else{

	                                swipeBackLayout=getSwipeBackLayout();  
	                                swipeBackLayout.setEnableGesture(true);
	                        }

	                }
	                if(ev.getAction() == MotionEvent.ACTION_UP){
	                        //记住，要开启
	                        swipeBackLayout=getSwipeBackLayout();  
	                        swipeBackLayout.setEnableGesture(true);

	                }

	        }

	        // The event is passed to the normal dispatch in every case, so the list still scrolls;
	        // this method only toggles swipe-back.
	        return super.dispatchTouchEvent(ev);
	}	
	
	
	void stopRefreshing() {
		if (refreshListView!=null&&refreshListView.isRefreshing()) {
			// Ends a refresh still in progress 1800 ms later; if none is running, nothing is
			// posted.
			new Handler().postDelayed(new MySpreadRefreshDoneTask(this),1800);
		}
	}
	
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击跳转到详细帖子
		if (position - listView.getHeaderViewsCount() >= 0) {
			Logger.logError(""+position);
			this.reloadOnResume = true;
			Intent intent = new Intent(this,TopicDetailActivity_.class);
			// Spread posts always open with isMy false, while the own-posts screen compares author
			// ids to set it.
			intent.putExtra("isMy", false);
			intent.putExtra("topic",spreadList.get(position-listView.getHeaderViewsCount())._id);
			intent.putExtra("index", position - listView.getHeaderViewsCount());
			this.startActivity(intent);
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
		if (this.reloadOnResume) {
			// Only an opened post causes the list to be handed over through the shared field,
			// which onDestroy later clears.
			AppContext.postModes = spreadList;
		}
		MobclickAgent.onPageEnd("MyDuangActivity"); 
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (reloadOnResume) {
			// Replaces spreadList with the shared list; a null value takes the else branch.
			spreadList = AppContext.postModes;
			if (spreadList!= null&&spreadList.size()>0) {
				emptyLayout.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}else {
				emptyLayout.setVisibility(View.GONE);
			}
			this.reloadOnResume = false;
		}
		
		MobclickAgent.onPageStart("MyDuangActivity");
		MobclickAgent.onResume(this);
	}
	
}
