/*
 * Map click handler that holds the TopicDetailActivity and calls its switchToListMode on every
 * tap, ignoring the tapped coordinates.
 */
package cn.obvivik.duang.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * Any map tap returns the screen to list mode, whatever point was tapped.
 */
class TopicDetailMapClickListener implements AMap.OnMapClickListener {
    final TopicDetailActivity activity;
    TopicDetailMapClickListener(TopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onMapClick(LatLng point) {
        activity.switchToListMode();
    }
};
