/*
 * Main map screen: it tracks the device location through AMap, shows it on a locked-down map, and
 * lets the user post typed text as a topic at that position. Location fixes fill latitude,
 * longitude and address, which the send button and startRadarAnimation then read; the first fix
 * also uploads the location and lengthens the update interval. Network calls go through HttpClient
 * with callback objects, and timed UI steps are posted as numbered messages to a
 * MainActivityHandler holding this activity. The MapView and location updates follow the activity
 * lifecycle in onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
 */
package cn.obvivik.duang.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.LocMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.CircleWaveView;
import cn.obvivik.duang.view.ui.PopupHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面.
 * 
 */
public class MainActivity extends BaseActivity implements OnClickListener,
		AMapLocationListener, CancelableCallback, LocationSource {

	/**
	 * This and the next two static view fields hold whichever views the most recent instance bound
	 * in initViews.
	 */
	static EditText addressInput;
	private static ImageView badgeView;
	private static ImageView unreadDot;
	/**
	 * Static, so it lasts across instances in the same process: only the first successful fix in
	 * the process uploads the location, and onResume asks for the 15000 ms interval until then.
	 */
	private static boolean firstLocation = true;

	private ImageView locateImage;

	private InputMethodManager inputManager = null;

	private FrameLayout mainPanel, resultPanel;
	TextView statusText;
	private RelativeLayout radarLayout;

	private RelativeLayout settingsLayout, menuLayout;
	private CircleWaveView waveView;

	private SoundPool soundPool;

	private int soundId;

	String title, content;

	LocMode locMode;
	ArrayList<Map<String, Double>> nearbyPoints;

	private Animation waveAnimation;
	private Animation fadeInAnimation;
	Message pendingMessage;

	private Marker centerMarker;
	private MarkerOptions markerOptions;
	private LocationManagerProxy locationManager;
	private MapView mapView;
	AMap aMap;

	Button sendButton;
	private TextView locationText;
	TextView hintText;

	/**
	 * Both stay 0 until the first successful fix; onClick treats a longitude of 0 as no fix yet.
	 */
	double longitude = 0;
	double latitude = 0;
	private String address = "";
	/**
	 * Time of the last back press that showed the exit toast; onKeyDown compares against it.
	 */
	public long lastBackPressTime = 0;

	int pulseCount = 0;

	/**
	 * Built with this activity so queued messages act on it; messages 1 and 3 are posted further
	 * down.
	 */
	final Handler handler = new MainActivityHandler(this);

	/**
	 * 显示marker.
	 * 
	 * @param lat
	 *            the lat
	 * @param lon
	 *            the lon
	 * @param isMe
	 *            是否是自己的icon
	 */
	private void showMarker(double lat, double lon, boolean isMe) {

		// A new MarkerOptions is made on each call, and centerMarker is overwritten each time, so
		// it refers only to the last marker added.
		markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(lat, lon));
		markerOptions.draggable(false);
		markerOptions.visible(true);

		if (isMe) {
			markerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.point));
			// Only the own-position icon is centred on the point; other markers keep the default
			// anchor.
			markerOptions.anchor(0.5f, 0.5f);
		} else {
			markerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.center));
		}

		centerMarker = aMap.addMarker(markerOptions);

	}

	/**
	 * Upload location.
	 * 
	 * @param context
	 *            the context
	 * @param latitude
	 *            the latitude
	 * @param longitude
	 *            the longitude
	 */
	public static void uploadLocation(Context context, Double latitude,
			Double longitude) {
		// A JSONException is only printed, and the post still goes out with whatever fields were
		// put before it.
		JSONObject json = new JSONObject();
		try {
			json.put("uuid", StringUtils.getUuid(context));
			json.put("lat", latitude);
			json.put("lon", longitude);
			json.put("clientType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(context, ApiUrls.registerUrl, json,
				new UploadLocationCallback(context));
	}

	private void initViews() {
		waveView = (CircleWaveView) findViewById(R.id.wave_view);
		sendButton = (Button) findViewById(R.id.send_btn);
		locateImage = (ImageView) findViewById(R.id.locate_image);
		unreadDot = (ImageView) findViewById(R.id.unread_dot);
		// setOnClickListener makes the button clickable, so setClickable(false) must come after it
		// to leave the button unclickable at start.
		sendButton.setOnClickListener(this);

		sendButton.setClickable(false);
		hintText = (TextView) findViewById(R.id.hint_text);
		hintText.setVisibility(View.GONE);

		addressInput = (EditText) findViewById(R.id.address_input);

		addressInput.addTextChangedListener(new AddressTextWatcher(this));

		locationText = (TextView) findViewById(R.id.location_text);
		locationText.setText(getString(R.string.getting_location));
		badgeView = (ImageView) findViewById(R.id.badge_view);
		settingsLayout = (RelativeLayout) findViewById(R.id.settings_layout);

		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);

		menuLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		// The user-info request starts while the remaining views are still being bound.
		loadData();

		mainPanel = (FrameLayout) findViewById(R.id.main_panel);
		resultPanel = (FrameLayout) findViewById(R.id.result_panel);
		statusText = (TextView) findViewById(R.id.status_text);
		radarLayout = (RelativeLayout) findViewById(R.id.radar_layout);

	}

	private void loadData() {
		String url = ApiUrls.userUrl;
		HttpClient.get(this, url, new UserInfoCallback(this));
	}

	private void initMap() {
		// One stream at a time on the music stream; soundId is the handle of the loaded sound.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.source, 1);
		XGPushConfig.enableDebug(this, false);

		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.setGpsEnable(true);
		// First request: network provider, 15000 ms and 100 as the distance threshold, with this
		// activity as listener.
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				15000, 100, this);
		// The map is fetched and set up once per instance; mapView must already be bound, which
		// onCreate does before calling here.
		if (aMap == null) {
			aMap = mapView.getMap();

			aMap.setLocationSource(this);
			aMap.setMyLocationEnabled(false);
			aMap.setMyLocationRotateAngle(180);
			UiSettings uiSettings = aMap.getUiSettings();
			// With every gesture off, the camera moves only through the animateCamera calls in
			// this class.
			uiSettings.setAllGesturesEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
			uiSettings.setZoomControlsEnabled(false);
			aMap.setMyLocationEnabled(true);

		}

	}

	private void prepareSend() {
	}

	/**
	 * 描述：开始转圈进入发送状态.
	 */
	final void startRadarAnimation() {
		fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_in_expand);
		hintText.setTextColor(getResources().getColor(R.color.orange_red));
		hintText.setText("40");

		// Zooms to three levels below the maximum, which is wider than the maximum-zoom view used
		// on each location fix.
		CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
				new LatLng(latitude, longitude), aMap.getMaxZoomLevel() - 3);
		CameraUpdate mCameraUpdate = CameraUpdateFactory
				.newCameraPosition(cameraPosition);

		// This activity is the CancelableCallback, and its onFinish and onCancel do nothing.
		aMap.animateCamera(mCameraUpdate, 3000, this);
		showMarker(latitude, longitude, true);
		mainPanel.setVisibility(View.GONE);
		resultPanel.setVisibility(View.VISIBLE);
		radarLayout.startAnimation(fadeInAnimation);

		// Each entry must have "lat" and "lon" keys; their values place the other markers, which
		// use the non-own icon.
		for (int i = 0; i < nearbyPoints.size(); i++) {
			showMarker(nearbyPoints.get(i).get("lat"), nearbyPoints.get(i).get(
					"lon"), false);
		}
		waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_scale);

		// Reset here so each run counts from zero before the first queued message is handled.
		pulseCount = 0;
		// 消息 1：开始播放脉冲
		pendingMessage = handler.obtainMessage(1);
		handler.sendMessageDelayed(pendingMessage, 600);

	}

	final void showPopup() {

		// The tip is anchored on mapView, and the wave view is enabled and made focusable again
		// before message 3 is queued.
		PopupHelper.showAutoDismissTip(mapView, this, title, content);
		waveView.setFocusable(true);
		waveView.setEnabled(true);
		// 消息 3：恢复波纹
		pendingMessage = handler.obtainMessage(3);
		handler.sendMessageDelayed(pendingMessage, 3000);

	}

	/**
	 * 描述：发布到服务器.
	 * 
	 * @param context
	 *            the context
	 * @param title
	 *            the title
	 * @param latitude
	 *            the latitude
	 * @param longitude
	 *            the longitude
	 */
	public void publishTopic(Context context, String title, Double latitude,
			Double longitude) {
		// Same pattern as uploadLocation: errors while building the JSON are printed and the
		// request is still submitted.
		JSONObject json = new JSONObject();
		try {
			json.put("title", title);
			json.put("lat", latitude);
			json.put("lon", longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.submit(context, ApiUrls.addTopicUrl, json,
				new PublishTopicCallback(this));

	}

	@Override
	public void activate(OnLocationChangedListener listener) {

	}

	@Override
	public void deactivate() {
	}

	@Override
	public void onCancel() {
	}

	/**
	 * 描述：UI点击事件处理入口.
	 * 
	 * @param v
	 *            the v
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.send_btn:
			// Sending needs a fix (longitude set above 0) and non-empty text. Example: before the
			// first fix longitude is 0, so a tap does nothing.
			if (longitude > 0
					&& !StringUtils.isEmpty(addressInput.getText().toString())) {

				prepareSend();
				MobclickAgent.onEvent(this, "Main_Send");
				addressInput.getText().toString();
				publishTopic(this, addressInput.getText().toString(),
						latitude, longitude);
			}

			break;
		case R.id.menu_layout:

			MobclickAgent.onEvent(this, "Main_Menu");
			intent = new Intent(this, MenuActivity.class);
			this.startActivity(intent);
			break;
		case R.id.settings_layout:
			MobclickAgent.onEvent(this, "Main_Setting");
			intent = new Intent(this, SettingActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When opened with a "topic" extra, another screen is started for it: MyMailActivity if
		// "isPost" is true, otherwise TopicDetailActivity, with "notifyID" defaulting to 0. This
		// screen is still built below.
		if (getIntent() != null) {
			Intent intent = getIntent();
			if (!StringUtils.isEmpty(intent.getStringExtra("topic"))) {
				Intent main = null;
				if (intent.getBooleanExtra("isPost", false)) {
					main = new Intent(this, MyMailActivity.class);
				} else {
					main = new Intent(this, TopicDetailActivity.class);
				}
				main.putExtra("topic", intent.getStringExtra("topic"));
				main.putExtra("notifyID",
						intent.getIntExtra("notifyID", 0));
				this.startActivity(main);

			}
		}
		// The running flag is set here and cleared in onDestroy.
		PrefsHelper.putBoolean(this,
				"isrunning", true);
		setContentView(R.layout.activity_main);
		initViews();
		// mapView is bound and given onCreate before initMap, which calls mapView.getMap().
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.onCreate(savedInstanceState);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initMap();

	}

	/**
	 * 描述：界面销毁时处理的事件.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PrefsHelper.putBoolean(this,
				"isrunning", false);
		// The MapView is destroyed and the location proxy released together with the activity.
		mapView.onDestroy();
		locationManager.destroy();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Two presses within 700 ms exit. Example: a press at 10000 shows the toast and stores
			// 10000; a press at 10500 differs by 500, so finish() runs and the event then goes on
			// to super.onKeyDown.
			if (currentTime - lastBackPressTime > 700) {
				Toast.makeText(this, R.string.press_again_exit,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
				return true;
			} else {
				this.finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Callback for location changed.
	 * 
	 * @param location
	 *            the location
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		} else {
			// An error code of 0 marks a usable fix; any other code leaves all state unchanged.
			int errorCode = location.getAMapException().getErrorCode();
			if (errorCode == 0) {
				address = location.getCity() + location.getDistrict()
						+ location.getStreet();
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				Logger.logError("onLocationChanged    longitude" + longitude
						+ "=====latitude=" + latitude);

				// The coordinates are also stored as strings in preferences.
				PrefsHelper.putString(this, "lat",
						String.valueOf(latitude));
				PrefsHelper.putString(this, "lon",
						String.valueOf(longitude));
				// After the first fix the location is uploaded once and updates are requested
				// again at 60000 ms.
				if (firstLocation) {
					firstLocation = false;
					uploadLocation(this, latitude, longitude);
					locationManager.requestLocationData(
							LocationProviderProxy.AMapNetwork, 60000, 100,
							this);
				}

				// An empty joined address falls back to the getting-location text.
				locationText
						.setText(StringUtils.isEmpty(address) ? getString(R.string.getting_location)
								: address);

				// Each fix animates the camera to the maximum zoom at the new position.
				CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
						new LatLng(latitude, longitude),
						aMap.getMaxZoomLevel());
				CameraUpdate mCameraUpdate = CameraUpdateFactory
						.newCameraPosition(cameraPosition);

				aMap.animateCamera(mCameraUpdate, 3000, this);
				// A tile overlay with a disk cache under "mapCache" is added on every successful
				// fix.
				aMap.addTileOverlay(new TileOverlayOptions()
						.diskCacheDir(StringUtils.getCachePath("mapCache"))
						.diskCacheEnabled(true).diskCacheSize(100));
			}
		}

	}

	/**
	 * 描述：UI暂停时处理的事情.
	 */
	@Override
	protected void onPause() {
		mapView.onPause();
		// Updates are stopped on every pause; onResume asks for them again.
		locationManager.removeUpdates(this);
		super.onPause();

		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	/**
	 * 描述：UI重新开始时处理的事情.
	 */
	@Override
	protected void onResume() {
		// The dot shows when either unread flag is set; both default to false.
		if (PrefsHelper.getBooleanWithDefault(this,
				"notice_unread", false)
				|| PrefsHelper.getBooleanWithDefault(this,
						"topic_unread", false)) {
			unreadDot.setVisibility(View.VISIBLE);
		} else {
			unreadDot.setVisibility(View.GONE);
		}
		// Resuming always returns to the main panel and clears every marker from the map, so a
		// result view does not outlast leaving the screen.
		mainPanel.setVisibility(View.VISIBLE);
		resultPanel.setVisibility(View.GONE);
		mapView.onResume();
		aMap.clear();
		// Updates resume at 15000 ms until the first fix in the process and at 60000 ms after it.
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				firstLocation ? 15000 : 60000, 100, this);
		super.onResume();

		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The MapView saves its own state into the same bundle.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
