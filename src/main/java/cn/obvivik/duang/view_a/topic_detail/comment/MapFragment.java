/*
 * Shows where a topic spread on an AMap map, with the topic's own location as a person marker and
 * each reply location as a plain marker. onCreateView sets up the MapView, fills the read count,
 * spread times and distance from the host activity, hides its bottom bar, and requests the point
 * list. MapResponseHandler then calls addPlainMarker and addCameraMarker. addCameraMarker records
 * the topic point in points, zooms to it using the parsed distance, and registers onMapLoaded,
 * which fits the camera around the recorded points. The fragment forwards its lifecycle calls to
 * the MapView.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapFragment extends Fragment implements AMap.CancelableCallback, AMap.OnMapLoadedListener {
    /**
     * Last topic marker position and the zoom computed for it in addCameraMarker.
     */
    double lat;
    double lng;
    float zoom;
    private View rootView;


	TextView distanceText;
	private MapView mapView;
	private com.amap.api.maps.AMap map;
	private MarkerOptions markerOptions;
	private LatLng lastPoint;
	ArrayList<LatLng> points;
	Double markerLat,markerLng;
	/**
	 * Integer parsed from the activity's maxDistance in bindViews; it feeds the zoom level in
	 * addCameraMarker.
	 */
	double distance =0;
	private TopicDetailActivity_ activity;
	String distanceString;
	
	private TextView readCountText;
	private TextView spreadTimesText;

    private void bindViews(){
		readCountText = (TextView) rootView.findViewById(R.id.read_count);
		spreadTimesText = (TextView) rootView.findViewById(R.id.spread_times);
		distanceText = (TextView) rootView.findViewById(R.id.distance);


		readCountText.setText(String.valueOf(activity.readCount));
        spreadTimesText.setText(String.valueOf(activity.spreadTimes));
        distanceString = activity.maxDistance;
        distanceText.setText(distanceString);
        // Strips a two-character unit: "12km" gives "12", and "km" gives "", which becomes 0. A
        // non-integer such as "1.5km" makes Integer.valueOf throw NumberFormatException.
        String temp = distanceString.substring(0,distanceString.length()-2);
        distance = Integer.valueOf(TextUtils.isEmpty(temp)?"0":temp);

        activity.setBottomBarVisibility(View.GONE);
	}

	/**
	 * Requires points to be non-null; MapResponseHandler creates the list before calling. The
	 * point is always recorded and lastPoint updated, but only when fromMarker is true is the
	 * marker drawn, the camera moved and lat/lng stored. The zoom is one level below what
	 * distanceToZoom gives, and the camera animates over 11 ms with this fragment as callback,
	 * whose onFinish and onCancel do nothing.
	 */
	final void addCameraMarker(double latitude,double longitude,boolean fromMarker) {
		markerOptions = new MarkerOptions();
		lastPoint = new LatLng(latitude, longitude);
		points.add(lastPoint);
		markerOptions.position(lastPoint);  
		markerOptions.draggable(false);
		markerOptions.visible(true);
		if(fromMarker ){
			zoom = StringUtils.distanceToZoom(distance)-1;
			CameraPosition cameraOption=CameraPosition.fromLatLngZoom(new LatLng(latitude,longitude), zoom);
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraOption), 11, this);
			// Registered once a point is recorded, so onMapLoaded fits the camera to the points.
			map.setOnMapLoadedListener(this);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_person));  
			markerOptions.anchor(0.5f, 0.5f);
			map.addMarker(markerOptions);
			lat = latitude;
            lng = longitude;
		}
	}

	/**
	 * mapView.onCreate must receive the saved state before getMap is used; the null check applies
	 * the settings only once per map instance.
	 */
	private void initMap(Bundle savedInstanceState){
		mapView = (MapView)rootView. findViewById(R.id.map_view);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		if (map == null) {
			map = mapView.getMap();
			map.setMyLocationEnabled(false);
			map.setMyLocationRotateAngle(180);
			// 地图得其他一些设置参数可以在这里设置，具体方法查看高德地图SDK，有对应方法
			UiSettings settings = map.getUiSettings();
			settings.setAllGesturesEnabled(true);
			settings.setMyLocationButtonEnabled(false);
			settings.setZoomControlsEnabled(false);


			map.setMyLocationEnabled(true);
		}
	}

	/**
	 * Draws a reply marker without adding it to points, so reply markers do not affect the bounds
	 * used in onMapLoaded. A null coordinate throws when it is unboxed for LatLng.
	 */
	final void addPlainMarker(Double latitude,Double longitude){
		markerOptions = new MarkerOptions();
		lastPoint = new LatLng(latitude, longitude);
		markerOptions.position(lastPoint);
		markerOptions.draggable(false);
		markerOptions.visible(true);
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_reply_mark));
		map.addMarker(markerOptions);
	}

	private void requestMapData(String topicId){
		// The topic id is substituted into the map URL, and the response goes to
		// MapResponseHandler with this fragment.
		HttpClient.get(getActivity(), String.format(ApiUrls.topicMapUrl, topicId),new MapResponseHandler(this));
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.topic_map_fragment, container, false);
		// The host must be TopicDetailActivity_ or this cast throws.
		activity = (TopicDetailActivity_) getActivity();
		initMap(savedInstanceState);
        bindViews();
        // Requested last, so distanceText already exists when the response sets it.
        requestMapData(activity.topicId);
		return rootView;
	}

	@Override  
    public void onDestroy() {  
        super.onDestroy();  
        mapView.onDestroy();
    }


	@Override
	public void onFinish() {
	}

	@Override  
    public void onLowMemory() {  
        super.onLowMemory();  
        mapView.onLowMemory();  
    }  

	/**
	 * Runs only after addCameraMarker registered it, by which time points is set. It builds bounds
	 * over every recorded point and moves the camera to fit them with 10 pixels of padding.
	 */
	@Override
	public void onMapLoaded() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(int i = 0; i < points.size(); i++){
            builder.include(points.get(i));

        }
        Logger.logError("onMapLoaded=="+"zoom"+Integer.toString(map.getMapType()));
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
	}

	/**
	 * MapView needs each fragment lifecycle event forwarded to keep its rendering state in step.
	 */
	@Override  
    public void onPause() {  
        super.onPause();  
        mapView.onPause();  
    }

	@Override  
    public void onResume() {  
        super.onResume();  
        mapView.onResume();  
    }  
  
    @Override  
    public void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);  
        mapView.onSaveInstanceState(outState);  
    }
}
