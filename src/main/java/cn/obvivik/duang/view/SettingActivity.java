/*
 * Shows and edits notification settings. Sound and vibration are read from and written to
 * preferences, while push, topic-reply push, source, type and daily count are sent to the server
 * by saveSettings. onCreate runs loadSettings, initViews and applySettings in that order: the
 * option arrays and stored values must exist before the switches are set, and the switches must be
 * found before they can be set. Switch changes and popup choices only update fields and the three
 * TextViews. Nothing is sent to the server until Back is pressed, and sound and vibration are
 * written to preferences in every onPause.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.net.NetworkUtils;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.SwitchChangeListener;
import cn.obvivik.duang.view.ui.WiperSwitch;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends BaseActivity implements
		View.OnClickListener, SwitchChangeListener {

	private RelativeLayout aboutLayout;
	/**
	 * Unlike the sound and vibrate switches, these two are not set from preferences in
	 * applySettings.
	 */
	WiperSwitch topicReplySwitch, noPushSwitch;

	/**
	 * Boxed values read from preferences with a default of true. onPause writes them back under
	 * the same keys, so the key spellings must match in both places.
	 */
	private Boolean soundEnabled, vibrateEnabled;
	/**
	 * isPushed starts true and then follows the checked state of noPushSwitch, and
	 * allTopicReplyPush follows topicReplySwitch. saveSettings sends both unchanged.
	 */
	boolean isPushed = true, allTopicReplyPush;
	private WiperSwitch vibrateSwitch, soundSwitch;

	TextView sourceText, typeText, countText;
	/**
	 * Filled by loadSettings. saveSettings compares the shown text against fixed indexes (source
	 * and type against index 0, count against index 2), so the order of the items in these arrays
	 * matters.
	 */
	String[] sourceOptions, typeOptions, countOptions;
	/**
	 * needSync starts true and decides in onKeyDown whether Back saves to the server or simply
	 * finishes. acceptNear and acceptHot are derived from the shown text in saveSettings.
	 */
	boolean needSync = true, acceptNear, acceptHot;
	private RelativeLayout sourceLayout, typeLayout,countLayout;
	/**
	 * Daily count sent to the server. It is 0 when the third count option is shown.
	 */
	int countPerDay;

	private void loadSettings() {
		soundEnabled = PrefsHelper.getBooleanWithDefault(SettingActivity.this,
				"nitification_sound", true);
		vibrateEnabled = PrefsHelper.getBooleanWithDefault(
				SettingActivity.this, "nitification_vibrate", true);

		// 获取默认设置项，传递给设置项弹窗
		sourceOptions = getResources().getStringArray(R.array.setting_source_options);
		typeOptions = getResources().getStringArray(R.array.setting_source_type);
		countOptions = getResources().getStringArray(R.array.setting_source_count);
	}

	private void initViews() {
		soundSwitch = (WiperSwitch) findViewById(R.id.setting_sound_switch);
		soundSwitch.setOnCheckedChangeListener(this);
 
		vibrateSwitch = (WiperSwitch) findViewById(R.id.setting_vibrate_switch);
		vibrateSwitch.setOnCheckedChangeListener(this);

		noPushSwitch = (WiperSwitch) findViewById(R.id.setting_nopush_switch);
		noPushSwitch.setOnCheckedChangeListener(this);

		topicReplySwitch = (WiperSwitch) findViewById(R.id.setting_topic_reply_push_switch);
		topicReplySwitch.setOnCheckedChangeListener(this);

		sourceLayout = (RelativeLayout) findViewById(R.id.setting_source_rl);
		sourceLayout.setOnClickListener(this);
		typeLayout = (RelativeLayout) findViewById(R.id.setting_type_rl);
		typeLayout.setOnClickListener(this);
		countLayout = (RelativeLayout) findViewById(R.id.setting_count_rl);
		countLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_about_rl);
		aboutLayout.setOnClickListener(this);

		sourceText = (TextView) findViewById(R.id.setting_source_text);
		typeText = (TextView) findViewById(R.id.setting_type_text);
		countText = (TextView) findViewById(R.id.setting_count_text);
		
		// ActionBar设置
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_back);
		backLayout.setOnClickListener(new SettingBackClickListener(this));
		findViewById(R.id.btn_title_add).setVisibility(View.GONE);
		TextView titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(getResources().getString(R.string.action_settings));
	}

	/**
	 * 使用加载的设置项
	 */
	private void applySettings() {
		// Must run after loadSettings, because these boxed values are unboxed here.
		soundSwitch.setChecked(soundEnabled);
		vibrateSwitch.setChecked(vibrateEnabled);
		fetchSettings(); // 同步开关状态与服务器状态
	}

	/**
	 * 服务器同步设置
	 */
	private void fetchSettings() {
		// GET to the same URL that saveSettings PUTs to. The reply is handled by
		// SettingLoadCallback, not here.
		HttpClient.get(SettingActivity.this, ApiUrls.pushNotificationUrl,
				new SettingLoadCallback(SettingActivity.this));
	}
 
	/**
	 * 服务器保存设置
	 */
	final void saveSettings() {
		JSONObject json = new JSONObject();
		try {
			// The shown CharSequence is compared with equals against the option string. For
			// example, if sourceText holds sourceOptions[0], acceptNear becomes true, and any
			// other text gives false.
			acceptNear = sourceText.getText().equals(sourceOptions[0]);
			acceptHot = typeText.getText().equals(typeOptions[0]);
			// The third count option maps to 0. Any other shown text goes through
			// StringUtils.toInt, so the other count options need to read as numbers.
			if (countOptions[2].equals(countText.getText())) {
				countPerDay = 0;
			}else {
				countPerDay = (StringUtils.toInt(countText.getText().toString())); 
			}
			json.put("isPushed", isPushed);
			json.put("allTopicReplyPush", allTopicReplyPush);
			json.put("acceptNear", acceptNear);
			json.put("acceptHot", acceptHot);
			json.put("countPerDay", countPerDay); 
		} catch (JSONException e) {
			Logger.logError(e.toString());
			e.printStackTrace();
		}
		// SettingSaveCallback handles the reply. This method never calls finish itself.
		HttpClient.put(SettingActivity.this, ApiUrls.pushNotificationUrl, json,
				new SettingSaveCallback(SettingActivity.this));
	}

	/**
	 * 开关变更处理
	 */
	@Override
	public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
		// Each switch only updates its field. Sound and vibrate reach preferences in onPause, and
		// the other two reach the server in saveSettings.
		switch (wiperSwitch.getId()) {
		case R.id.setting_sound_switch:
			soundEnabled = checked;
			break;
		case R.id.setting_vibrate_switch:
			vibrateEnabled = checked;
			break;
		case R.id.setting_topic_reply_push_switch:
			allTopicReplyPush = checked;
			break;
		case R.id.setting_nopush_switch:
			isPushed =  checked; 
			Logger.logError("tempNoPush==" + isPushed);
			break;
		default:
			break;
		}
	}

	/**
	 * 按钮点击处理
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_about_rl:
			Logger.logError(countOptions.toString());
			intent = new Intent(SettingActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;
		// saveSettings reads no field for source, type or count other than the text of these
		// TextViews, so the TextView given to the popup is the only record of the choice.
		case R.id.setting_source_rl:
			Logger.logError(sourceOptions.toString());
			PopupHelper.showTextListPopup(v, this, sourceOptions, sourceText);
			Logger.logError("setting_source_rl" + sourceText.getText() + "///" + (acceptNear?sourceOptions[0]:sourceOptions[1]));
			break;
		case R.id.setting_type_rl:
			Logger.logError(typeOptions.toString());
			PopupHelper.showTextListPopup(v, this, typeOptions, typeText);
			Logger.logError("setting_type_rl" + typeText.getText() + "///" + (acceptHot?typeOptions[0]:typeOptions[1]));
			break;
		case R.id.setting_count_rl:
			Logger.logError(countOptions.toString());
			PopupHelper.showTextListPopup(v, this, countOptions, countText);
			break;
		}
	}

	// --------------------------- 视图与功能处理 ---------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// Order matters: initViews needs the layout set above, and applySettings needs both the
		// loaded values and the found switches.
		loadSettings();
		initViews();
		applySettings();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back leaves the screen (and saves the settings on the way); other keys keep their
		// usual meaning.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// When getNetworkType returns 0, the screen finishes without calling saveSettings.
		if (NetworkUtils.getNetworkType(SettingActivity.this) == 0) {
			finish();
			return super.onKeyDown(keyCode, event);
		}
		// With needSync set, Back only starts the PUT and does not finish here; otherwise it
		// finishes at once. super.onKeyDown still runs afterwards in every Back branch.
		if (needSync) {
			saveSettings();
		} else {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		Logger.logError("Setting onPause");
		// Written on every pause, not only when leaving, so the values are stored even if the
		// activity never comes back.
		PrefsHelper.putBoolean(SettingActivity.this, "nitification_sound", soundEnabled);
		PrefsHelper.putBoolean(SettingActivity.this, "nitification_vibrate", vibrateEnabled);
		super.onPause();

		HashMap<String, String> map = new HashMap<String, String>();
		// Each value is reported to analytics as open or close. The same map is reused, so the
		// vibrate event carries the overwritten type key.
		map.put("type", soundEnabled ? "open" : "close");
		MobclickAgent.onEvent(SettingActivity.this, "Setting_Sound", map);
		new HashMap<String, String>();
		map.put("type", vibrateEnabled ? "open" : "close");
		MobclickAgent.onEvent(SettingActivity.this, "Setting_Vibrate", map);
		MobclickAgent.onPageEnd("SettingActivity"); // 手动统计页面(activity)
		MobclickAgent.onPause(this); // 统计时长
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logError("Setting onResume");
		MobclickAgent.onPageStart("SettingActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
}
