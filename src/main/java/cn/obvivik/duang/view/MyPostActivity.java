/*
 * Shows the signed-in user's own posts in a list that loads more when pulled past the end, topped
 * by a profile header and a post-count header. initViews builds the list and starts the first
 * load. Each loadPosts call also refetches the user's profile, and bindUser fills the headers and
 * the adapter's author data from a user. Opening a post sets reloadOnResume, so onPause parks the
 * list in the shared AppContext.postModes and onResume reads it back for redrawing. onDestroy
 * clears that shared field.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.PostAdapter;
import cn.obvivik.duang.view.ui.PersonalHomePageView;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;
import cn.obvivik.duang.view_a.user_login.profile.UserApi;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyPostActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	PullToRefreshListView refreshListView;
	ArrayList<MyPostMode> posts;
	PostAdapter adapter;
	private ListView listView;
	
	FrameLayout postsLayout,loadingLayout,emptyLayout;
	
	
	private View headerView;
	private View countHeaderView;
	private TextView topicCountView;
	PersonalHomePageView homePageView;
	
	/**
	 * Set only by onItemClick and cleared in onResume, so the shared-list handoff happens once per
	 * opened post.
	 */
	private boolean reloadOnResume = false;
	
	/**
	 * A null user changes nothing. The adapter gets the profile's icon and nickname only when a
	 * profile is present. The count header is rewritten only for a positive topicCount, so a count
	 * of 0 leaves the layout's own text.
	 */
	void bindUser(UserBean user) {
		if (user!= null) {
			homePageView.bindUser(user);
			
			if(user.profile!= null) {
				adapter.setAuthor(user.profile.icon,user.profile.nickname);
			}
			if (topicCountView!=null&&user.topicCount>0) {
				topicCountView.setText("全部帖子("+user.topicCount+")");
			}
			
			
		}
	}
	
	
	private void initViews() {
		posts = new ArrayList<MyPostMode>();
		
		emptyLayout = (FrameLayout) this.findViewById(R.id.empty_layer);
		postsLayout = (FrameLayout) this.findViewById(R.id.timeline_layer);
		loadingLayout = (FrameLayout) this.findViewById(R.id.loading_layer);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshable_listview);
		// PULL_FROM_END makes pulling past the last row the refresh gesture, and the load-more
		// listener answers it; there is no pull-down refresh at the top.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnLastItemVisibleListener(new MyPostEmptyListener(this));
		refreshListView.setOnRefreshListener(new MyPostLoadMoreListener(this));
		listView = refreshListView.getRefreshableView();
		
		adapter = new PostAdapter(MyPostActivity.this, this.posts,this);
		adapter.setFromHomePage(true);
		adapter.setMine(true);
		// The list's own first row and two header rows come before the posts, so every list
		// position is offset by getHeaderViewsCount(). For example, position 3 is posts index 0.
		listView.addHeaderView(createHomeHeader());
		countHeaderView = View.inflate(MyPostActivity.this, R.layout.item_my_topic_count, null);
		topicCountView = (TextView) countHeaderView.findViewById(R.id.posts_count);
		listView.addHeaderView(countHeaderView);
		if (posts!= null && posts.size()>0) {
			headerView.setVisibility(View.GONE);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// An empty lastTime requests the first page without a lastTime parameter.
		loadPosts("");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_duang);
		initTitleBar();
		initViews();
	}
	
	
	
	
	@Override
	protected void onDestroy() {
		// homePageView is created by createHomeHeader during onCreate, so it exists here. Its
		// bitmaps are recycled before the activity is torn down.
		homePageView.recycleBitmap();
		super.onDestroy();
		// Clears the shared list so this activity's posts are not left in the global field after
		// it is gone.
		AppContext.postModes = null;
	}

	private void initTitleBar() {
		LinearLayout back = (LinearLayout) this.findViewById(R.id.back_layout);
		back.setOnClickListener(new MyPostCloseListener(this));
		
		View setBtn = findViewById(R.id.setting_layout);
		setBtn.setVisibility(View.GONE);
		TextView titleView = (TextView) this.findViewById(R.id.back_content);
		titleView.setText(this.getResources().getString(R.string.my_post));
	}
	
	private View createHomeHeader() {
		headerView = getLayoutInflater().inflate(
				R.layout.item_header_my_post, null);
		homePageView = (PersonalHomePageView) headerView.findViewById(R.id.view_home);
		homePageView.setAct(this);
		homePageView.setIsMine(true);
		return headerView;
	}
	
	private void loadUserInfo() {
		UserApi.getMineInfo(new MyPostLoginCallback(this));
	}

	public void loadPosts(String lastTime){
		// Every page load, load-more included, also refetches the user's profile so the headers
		// stay current.
		loadUserInfo();
		String url = ApiUrls.myPublishTopicsUrl;
		if (!StringUtils.isEmpty(lastTime)) {
			// lastTime is URL-encoded and sent as the paging cursor.
			url = url + "?lastTime=" + StringUtils.encode(lastTime);
		}
		
		HttpClient.get(this,url, new MyPostResponseCallback(this, lastTime));
	}
	
	
	
	
	void stopRefreshing() {
		if (refreshListView!=null&&refreshListView.isRefreshing()) {
			// Only a refresh still in progress is ended, 1800 ms later, through a task posted to
			// this thread's looper; if none is running, nothing is posted.
			new Handler().postDelayed(new MyPostRefreshDoneTask(this),1800);
		}
	}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击跳转到详细帖子
		if (position - listView.getHeaderViewsCount() >= 0&&posts!=null&&posts.size()>0) {
			Logger.logError(""+position);
			this.reloadOnResume = true;
			Intent intent = new Intent(this,TopicDetailActivity_.class);
			// isMy is true when the post author's id equals the user_id saved in preferences. If
			// no user_id is saved, an empty string is used for the comparison.
			intent.putExtra("isMy", posts.get(position-listView.getHeaderViewsCount()).user._id.equals(PrefsHelper.getStringWithDefault(this, "user_id", "")));
			intent.putExtra("topic",posts.get(position-listView.getHeaderViewsCount())._id);
			// index is the post's place within posts, not its list position.
			intent.putExtra("index", position - listView.getHeaderViewsCount());
			this.startActivity(intent);
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
		if (this.reloadOnResume) {
			// The list is handed over through the shared AppContext field only after a post was
			// opened, so onResume has something to read back.
			AppContext.postModes = posts;
		}
		MobclickAgent.onPageEnd("MyDuangActivity"); 
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (reloadOnResume) {
			// The list is replaced by whatever AppContext.postModes now holds. A null or empty
			// value shows the empty layer instead of redrawing.
			posts = AppContext.postModes;
			if (posts!= null&&posts.size()>0) {
				postsLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}else {
				emptyLayout.setVisibility(View.VISIBLE);
			}
			this.reloadOnResume = false;
		}
		
		MobclickAgent.onPageStart("MyDuangActivity");
		MobclickAgent.onResume(this);
	}
	
}
