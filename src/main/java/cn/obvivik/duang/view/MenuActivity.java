/*
 * Menu screen linking to the settings, message, post, topic-reply, feedback, spread and score
 * screens. onCreate sets the layout, fills the profile header and then binds each row with this
 * activity as click listener. onClick picks a target class per row, logs an analytics event for
 * most rows, and starts the intent it built. onResume shows or hides the new-notice badge from a
 * flag held in AppContext.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;

import com.umeng.analytics.MobclickAgent;

public class MenuActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout settingsLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout postLayout;
	private RelativeLayout repliesLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout spreadLayout;
	private ImageView newBadge;

	/**
	 * Each row found here is registered with this activity, so all of them are routed through
	 * onClick; the score row is bound without keeping a field.
	 */
	private void bindLayouts() {
		settingsLayout = (RelativeLayout) findViewById(R.id.settings_layout);
		settingsLayout.setOnClickListener(this);

		messageLayout = (RelativeLayout) findViewById(R.id.message_layout);
		messageLayout.setOnClickListener(this);

		postLayout = (RelativeLayout) findViewById(R.id.post_layout);
		postLayout.setOnClickListener(this);
		repliesLayout = (RelativeLayout) findViewById(R.id.replies_layout);
		repliesLayout.setOnClickListener(this);

		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);

		newBadge = (ImageView) findViewById(R.id.new_badge);
		spreadLayout = (RelativeLayout) findViewById(R.id.spread_layout);
		spreadLayout.setOnClickListener(this);
		findViewById(R.id.score_layout).setOnClickListener(this);

	}

	/**
	 * The profile header gets its own listener instead of onClick, the edit button is hidden, and
	 * the nickname is set to a fixed string.
	 */
	private void initProfile() {
		LinearLayout profileLayout = (LinearLayout) findViewById(R.id.profile_layout);

		profileLayout.setOnClickListener(new ProfileClickListener(this));

		ImageView editButton = (ImageView) findViewById(R.id.edit_button);
		editButton.setVisibility(View.GONE);

		TextView nickText = (TextView) findViewById(R.id.nick_text);
		nickText.setText("\u6211");
	}

	public void onClick(View v) {
		// Target classes are set against the application context; the version_text case only logs
		// an event and sets no class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.settings_layout:
			intent.setClass(AppContext.appContext, SettingActivity.class);
			break;
		case R.id.version_text:
			MobclickAgent.onEvent(AppContext.appContext, "Menu_AboutUs");
			break;

		case R.id.message_layout:
			MobclickAgent.onEvent(AppContext.appContext, "Menu_Message");
			intent.setClass(AppContext.appContext, MyMessageActivity.class);
			break;
		case R.id.post_layout:
			MobclickAgent.onEvent(AppContext.appContext, "Menu_Myboard");
			intent.setClass(AppContext.appContext, MyPostActivity.class);
			break;
		case R.id.replies_layout:
			MobclickAgent.onEvent(AppContext.appContext, "Menu_Topic_Replies");
			intent.setClass(AppContext.appContext, MyTopicRepliesActivity.class);
			break;

		case R.id.feedback_layout:
			MobclickAgent.onEvent(AppContext.appContext, "Menu_Feedback");
			intent.setClass(AppContext.appContext, FeedbackActivity.class);
			break;
		case R.id.spread_layout:
			MobclickAgent.onEvent(AppContext.appContext, "menu_myspread_rl");
			intent.setClass(AppContext.appContext, MySpreadActivity.class);
			break;
		case R.id.edit_button:
			MobclickAgent.onEvent(AppContext.appContext, "menu_setting_rl");
			intent.setClass(AppContext.appContext, SettingActivity.class);
			break;

		case R.id.score_layout:
			// This case logs with the activity itself as context, unlike the other cases, which
			// use the application context.
			MobclickAgent.onEvent(this, "Menu_AboutUs");
			intent.setClass(AppContext.appContext, MyScoreActivity.class);
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_menu);
		initProfile();
		bindLayouts();
	}

	protected void onResume() {
		// The flag, set when a notice is pushed, is read on every resume, so the badge follows
		// changes made while another screen was on top. INVISIBLE keeps the badge's space.
		if (AppContext.hasNewNotice) {
			newBadge.setVisibility(View.VISIBLE);
		} else {
			newBadge.setVisibility(View.INVISIBLE);
		}
		super.onResume();

	}

}
