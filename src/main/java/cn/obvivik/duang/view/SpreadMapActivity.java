/*
 * Shows the sending flow for a new topic: a map centred on the current position, a progress view,
 * and then a result view that counts up to the number of users reached. onCreate reads the title,
 * due value and image path from the intent, sets up the map and views, and starts the request.
 * Text without an image is posted at once; otherwise an upload token is requested and
 * SpreadMapTokenCallback takes over. The later steps are paced by handler messages 1, 4 and 5
 * posted with delays, and SpreadMapHandler decides what each message runs.
 */
package cn.obvivik.duang.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MySendSpreadMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.PassActivity;
import cn.obvivik.duang.view.ui.RiseNumberTextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传播过程
 * 
 */

public class SpreadMapActivity extends BaseActivity {

	private MapView mapView;
	private AMap map;

	private Animation revealAnim;
	private FrameLayout sendingLayout, resultLayout;
	private RiseNumberTextView distanceCounter;
	private TextView nearestText, farthestText, statusText;
	private ProgressBar progressBar;
	/**
	 * Filled by parseSpreadInfo. showResultCount reads alist from it, so parsing must come first.
	 */
	MySendSpreadMode spreadInfo;

	/**
	 * Holds the most recent message obtained from the handler; parseSpreadInfo and
	 * showResultAnimation both reuse it.
	 */
	Message message;
	int stage = 0;

	private String title, due, imagePath;
	/**
	 * Holds the 1200 by 1200 image built in uploadPhoto.
	 */
	private Bitmap thumbnail = null;
	private boolean shouldResume = false;

	/****************************** 方法 ********************************/

	private void initMap(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.spreadMapView);
		// The MapView must receive onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		// 初始化地图控制器对象
		if (map == null) {
			map = mapView.getMap();
			map.setMyLocationEnabled(false);

			map.setMyLocationRotateAngle(180);
			// 初始化UI设置
			UiSettings settings = map.getUiSettings();
			// Gestures, the location button and zoom controls are all off, so the camera moves
			// only through code such as moveCameraToCurrent.
			settings.setAllGesturesEnabled(false);
			settings.setMyLocationButtonEnabled(false);
			settings.setZoomControlsEnabled(false);
			map.setMyLocationEnabled(true);
		}
	}

	/**
	 * 在地图添加一个标记
	 * 
	 * @param lat
	 * @param lon
	 * @param isCenter
	 */
	void addLocationMarker(double lat, double lon, boolean isCenter) {

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(lat, lon));

		// 设置标记不可拖拽
		markerOptions.draggable(false);
		// 设置Marker可见
		markerOptions.visible(true);
		// isCenter picks the send icon for the sender's own position; every other point gets the
		// passed icon.
		if (isCenter)
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_send));
		else
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_passed));
		// Anchor 0.5, 0.5 puts the middle of the icon on the coordinate.
		markerOptions.anchor(0.5f, 0.5f);
		// 添加到地图
		map.addMarker(markerOptions);
	}

	/**
	 * 解析传播信息的JSON对象,并放入队列等待显示
	 * 
	 * @param jsonResponse
	 */
	void parseSpreadInfo(JSONObject jsonResponse) {
		new Intent();
		spreadInfo = new MySendSpreadMode();
		try {
			// Only the first entry of the message array is read.
			JSONArray jsonArray = jsonResponse.getJSONArray("message");
			JSONObject jsMessage = (JSONObject) jsonArray.get(0);

			spreadInfo.maxDistance = jsMessage.getString("maxDistance");
			spreadInfo.minDistance = jsMessage.getString("minDistance");
			spreadInfo.title = jsMessage.getString("title");
			spreadInfo.locName = jsMessage.getString("locName");
			spreadInfo.createdAt = jsMessage.getString("createdAt");
			spreadInfo._id = jsMessage.getString("_id");

			JSONArray jsonLoc = jsMessage.getJSONArray("loc");
			// Coordinates arrive as [lon, lat], with index 0 as longitude and index 1 as latitude.
			// For example, [120.0, 30.0] gives lat 30.0 and lon 120.0. Without exactly two
			// entries, lat and lon keep their defaults.
			if (jsonLoc != null && jsonLoc.length() == 2) {
				spreadInfo.lat = jsonLoc.getDouble(1);
				spreadInfo.lon = jsonLoc.getDouble(0);
			}

			JSONArray toUsersArray = jsMessage.getJSONArray("toUsers");

			spreadInfo.alist = new ArrayList<Map<String, Double>>();
			// Each recipient's loc is read in the same [lon, lat] order but without the length
			// check above. The list size later becomes the number shown by showResultCount.
			for (int i = 0; i < toUsersArray.length(); i++) {
				JSONObject toUser = (JSONObject) toUsersArray.get(i);
				JSONArray latlon = toUser.getJSONArray("loc");
				Map<String, Double> locMap = new HashMap<String, Double>();
				locMap.put("lat", latlon.getDouble(1));
				locMap.put("lon", latlon.getDouble(0));
				spreadInfo.alist.add(locMap);
			}

			farthestText.setText("最远传播到：" + spreadInfo.maxDistance);
			nearestText.setText("最近传播到：" + spreadInfo.minDistance);

			// Message 1 is sent only when every field parsed. A JSONException anywhere above skips
			// it, and the distance texts may stay unset.
			message = handler.obtainMessage(1);
			handler.sendMessageDelayed(message, 150);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传照片
	 */
	final void uploadPhoto(String uploadToken) {
		com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager();

		// loadSampledBitmap receives 1200 as its size target, and the next line turns the result
		// into an exact 1200 square.
		thumbnail = ImageUtils.loadSampledBitmap(imagePath, 1200);
		// Crops and scales the decoded image to exactly 1200 by 1200, recycling the decoded one.
		thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, 1200, 1200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		// The key argument is null, and SpreadMapUploadCallback handles the upload result.
		uploadManager.put(ImageUtils.compressToBytes(thumbnail, 60), null,
				uploadToken, new SpreadMapUploadCallback(this), null);
	}

	/**
	 * 初始化界面视图控件
	 */
	private void initViews() {
		sendingLayout = (FrameLayout) findViewById(R.id.layout_sending_shortcut);
		resultLayout = (FrameLayout) findViewById(R.id.layout_sending_result);
		distanceCounter = (RiseNumberTextView) findViewById(R.id.distance_textview);
		farthestText = (TextView) findViewById(R.id.farthest_text);
		nearestText = (TextView) findViewById(R.id.nearest_text);
		statusText = (TextView) findViewById(R.id.title_text);
		// Loaded once here and started later by showResultAnimation.
		revealAnim = AnimationUtils.loadAnimation(this, R.anim.reveal_result);
		statusText.setText("发送中...");

		// 发送进度条
		progressBar = (ProgressBar) findViewById(R.id.progess_send);
	}

	/**
	 * 将地图中心移动到当前位置
	 */
	private void moveCameraToCurrent() {
		// Zoom is the map's maximum minus 9; for example, a maximum of 20 gives zoom 11. This
		// needs map from initMap.
		CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(AppContext.latitude, AppContext.longitude), map.getMaxZoomLevel() - 9);
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); // 地图中心移动到当前位置
		addLocationMarker(AppContext.latitude, AppContext.longitude, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortcut_flow_views);

		Intent intent = this.getIntent();
		// Any of the three extras may be null. requestSpreadInfo checks title and imagePath
		// through StringUtils.isBlank.
		if (intent != null) {
			title = intent.getStringExtra("mContent");
			due = intent.getStringExtra("dueValue");
			imagePath = intent.getStringExtra("imagePath");
		}

		// Order matters: the map comes before the views, and both come before moveCameraToCurrent
		// and requestSpreadInfo, whose results touch the map and text views.
		initMap(savedInstanceState);
		initViews();
		moveCameraToCurrent();
		requestSpreadInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 请求传播信息接口,并解析JSON数据
	 */
	private void requestSpreadInfo() {
		Logger.logError("net url: " + ApiUrls.uploadTokenUrl);

		// 有文字内容但是没有照片时
		if (!StringUtils.isBlank(title) && StringUtils.isBlank(imagePath)) {
			publishTopic(this, "");
		} else {
			HttpClient.fetch(this, ApiUrls.uploadTokenUrl, new SpreadMapTokenCallback(this));
		}
	}

	public void publishTopic(Context context, String photos) {
		// The position is read from AppContext when posting, not taken from the intent.
		double lat = AppContext.latitude;
		double lon = AppContext.longitude;

		JSONObject jsTopic = new JSONObject();
		try {
			jsTopic.put("title", title);
			jsTopic.put("lat", lat);
			jsTopic.put("lon", lon);
			jsTopic.put("due", due);
			// photos is the empty string when this is called from requestSpreadInfo without an
			// image.
			jsTopic.put("photos", photos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.logError("addTopic=====addTopic=2" + jsTopic.toString());
		// The reply goes to SpreadMapInfoCallback. A JSONException above is only printed, and the
		// partly filled object is still posted.
		HttpClient.post(context, ApiUrls.addTopicUrl, jsTopic, new SpreadMapInfoCallback(this));
	}

	/****************************** 动画&处理 ********************************/

	final Handler handler = new SpreadMapHandler(this);

	/**
	 * 结果界面的数字滚动动画
	 */
	final void showResultCount() {

		// Requires spreadInfo from parseSpreadInfo. The counter rises to the number of recipients
		// over 1100 ms, so three toUsers entries count up to 3, and SpreadMapDelayCallback runs
		// when it ends.
		progressBar.setVisibility(View.INVISIBLE);

		statusText.setText("已影响附近人数");
		distanceCounter.withNumber(spreadInfo.alist.size());
		distanceCounter.setDuration(1100L);
		distanceCounter.start();
		distanceCounter.setOnEnd(new SpreadMapDelayCallback(this));
	}

	/**
	 * 结果界面出现动画
	 */
	final void showResultAnimation() {
		// The sending view is hidden before the result view appears with the animation loaded in
		// initViews.
		sendingLayout.setVisibility(View.INVISIBLE);
		resultLayout.setVisibility(View.VISIBLE);
		resultLayout.startAnimation(revealAnim);
		// Message 4 (the pass page) follows 800 ms after the result layout starts its reveal.
		message = handler.obtainMessage(4);
		handler.sendMessageDelayed(message, 800);
	}

	public void openPassPage() {
		Intent intent = new Intent(SpreadMapActivity.this, PassActivity.class);
		startActivity(intent);
		// 再次发送跳转消息
		handler.sendMessageDelayed(handler.obtainMessage(5), 800);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SpreadMapActivity"); // 手动统计页面(activity)
		MobclickAgent.onPause(this); // 统计时长
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When shouldResume is set, returning here opens the pass page once and then clears the
		// flag.
		if (shouldResume) {
			openPassPage();
			shouldResume = false;
		}
		Logger.logError("SpreadMapActivity_____onResume");
		MobclickAgent.onPageStart("SpreadMapActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

}
