/*
 * Fetches one pushed card for the main screen and appends it as a one-item list. A null parse
 * result, a JSONException or a failed request each clear isPushRefresh and show the empty state.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.MyDuangMode;
import cn.obvivik.duang.net.ResponseListener;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取单条推送卡片回调
 */
class SingleModeCallback implements ResponseListener {

     final NewMainActivity activity;

    SingleModeCallback(NewMainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // A null response changes neither the list nor isPushRefresh.
        if (response != null) {
            try {
                MyDuangMode mode = new Gson().fromJson(
                        response.getJSONArray("message").getString(0),
                        MyDuangMode.class);
                if ( mode!= null) {
                    // appendTopics takes a list, so the single card is wrapped in one;
                    // isPushRefresh stays set on this path.
                    ArrayList<MyDuangMode> mList = new ArrayList<MyDuangMode>();
                    mList.add(mode);
                    activity.showContent();
                    activity.appendTopics(mList);
                } else {
                    activity.isPushRefresh = false;
                    activity.showEmptyState();
                }
            } catch (JSONException e) {
                activity.isPushRefresh = false;
                activity.showEmptyState();
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onFailure(final String tip) {
        activity.isPushRefresh = false;
        activity.showEmptyState();
        return false;
    }
}
