/*
 * Lists replies to the user's topics, and each row opens the topic the reply belongs to. onCreate
 * reads the saved "my_message_newtime" mark, which defaults to "0", and fetches with it.
 * parseReplies turns a JSON response into rows, sets hasMore and advances the mark. onDestroy
 * stores the createdAt of the last loaded reply again, so the next visit starts from there.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.AllTopicRepliesMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListView;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.ReplyAdapter;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTopicRepliesActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	PullToRefreshListView refreshListView;
	private ListView listView;
	ReplyAdapter adapter;
	
	FrameLayout emptyLayout;
	
	ArrayList<AllTopicRepliesMode> replies = new ArrayList<AllTopicRepliesMode>();
	
	/**
	 * Appends each object in the "message" array to replies, reading content, createdAt, and
	 * topic, which is kept as _id. hasMore becomes true for a batch of 10 or more and false for 1
	 * to 9, so 12 gives true and 4 gives false; an empty array leaves it unchanged. A
	 * JSONException ends parsing and keeps the replies read so far.
	 */
	void parseReplies(JSONObject json){
		try {
			JSONArray replyArray = json.getJSONArray("message");
			if (replyArray.length() > 0) {
				if (10 <= replyArray.length()) {
					hasMore = true;
				} else {
					hasMore = false;
				}
				for (int i = 0; i < replyArray.length(); i++) {
					AllTopicRepliesMode reply = new AllTopicRepliesMode();
					JSONObject replyObj = (JSONObject) replyArray.get(i);
					reply.content = replyObj.getString("content");
					//topic因为存的是回复消息对应的topic 所以直接存储
					reply._id = replyObj.getString("topic");
					reply.createdAt = replyObj.getString("createdAt");
					replies.add(reply);

					// Runs after every append, so the stored mark ends up as the createdAt of the
					// last element in replies.
					PrefsHelper.putString(this, "my_message_newtime", replies.get(replies.size()-1).createdAt);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Starts true; within this class only parseReplies changes it.
	 */
	boolean hasMore = true;
	private void initViews() {
		emptyLayout = (FrameLayout) this.findViewById(R.id.spread_empty);
		((TextView)this.findViewById(R.id.empty_title)).setText("还没有评论");
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshable_listview);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView
				.setOnLastItemVisibleListener(new MyTopicRepliesEmptyListener(this));

		refreshListView
				.setOnRefreshListener(new MyTopicRepliesLoadMoreListener(this));
		listView = refreshListView.getRefreshableView();
		adapter = new ReplyAdapter(this, replies);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		((ImageView)this.findViewById(R.id.empty_image)).setImageDrawable(this.getResources().getDrawable(R.drawable.ico_message));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_spread);
		initTitleBar();
		initViews();
		// "0" is used when no mark was saved, and loadReplies sends it unencoded as newestTime=0.
		String date = PrefsHelper.getStringWithDefault(this, "my_message_newtime", "0");
		// With an empty lastTime, this first load always takes the newestTime branch of
		// loadReplies.
		loadReplies(date,"");
	}

	@Override
	protected void onDestroy() {
		// When no replies were loaded, the save is skipped and the earlier mark is kept.
		if(replies.size()>0)
		PrefsHelper.putString(MyTopicRepliesActivity.this, "my_message_newtime", replies.get(replies.size()-1).createdAt);

		super.onDestroy();
	}

	private void initTitleBar() {
		LinearLayout back = (LinearLayout) this.findViewById(R.id.back_layout);
		back.setOnClickListener(new MyTopicRepliesCloseListener(this));

		View setBtn = findViewById(R.id.setting_layout);
		setBtn.setVisibility(View.GONE);
		TextView titleView = (TextView) this.findViewById(R.id.back_content);
		titleView.setText(this.getResources().getString(R.string.my_reply));
	}
	

	
	public void loadReplies(String newestTime,String lastTime){
		String url = ApiUrls.myTopicRepliesUrl;
		// lastTime paging is used only when newestTime is empty and lastTime is given. Otherwise
		// newestTime is sent, with "0" written unencoded.
		if (StringUtils.isEmpty(newestTime)&&!StringUtils.isEmpty(lastTime)) {
			url = url + "?lastTime=" + StringUtils.encode(lastTime);
		}else {
			if("0".equals(newestTime)){
				url = url + "?newestTime=" + 0;				
			}else{
				url = url + "?newestTime=" + StringUtils.encode(newestTime);
			}
		}
		
		HttpClient.get(this, url, new MyTopicRepliesResponseCallback(this));
	}
	
	void stopRefreshing() {
		if (refreshListView!=null&&refreshListView.isRefreshing()) {
			// Ends a refresh still in progress 1800 ms later; if none is running, nothing is
			// posted.
			new Handler().postDelayed(new MyTopicRepliesRefreshDoneTask(this),1800);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,TopicDetailActivity_.class);
		// The list position is reduced by one to index replies, so position 1 opens
		// replies.get(0). _id holds the topic id stored by parseReplies.
		intent.putExtra("topic", replies.get(position-1)._id);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		
		MobclickAgent.onPageEnd("MyTopicRepliesActivity"); 
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		
		MobclickAgent.onPageStart("MyTopicRepliesActivity");
		MobclickAgent.onResume(this);
	}
}
