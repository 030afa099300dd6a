/*
 * Handles the server reply to a follow or unfollow request by storing the resulting follow status
 * on the item view and refreshing its button. On failure it shows a toast instead.
 */
package cn.obvivik.duang.view.ui;

import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AttentResponseListener implements ResponseListener {

  final UserInfoItemView itemView;
  final int               requestType;

  AttentResponseListener(UserInfoItemView userInfoItemView, int requestType) {
    itemView = userInfoItemView;
    this.requestType = requestType;
  }

  @Override public void onSuccess(JSONObject result) {
    // Defaults to 0, which is kept when the request type is not 1, the result is null, or JSON
    // parsing throws.
    int status = 0;
    try {
      Logger.logError("type: " + requestType);
      if (requestType == 1) {
        Logger.logError("start parse..");
        if (result != null) {
          status = ((JSONObject) result.get("message")).getInt("followStatus");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The status is stored even when the text view is missing, so the next click still branches on
    // it.
    itemView.attentStatus = status;
    if (itemView.attentTextView != null) {
      itemView.setAttentTextAndBackground(status);
      Logger.logError("attent text: " + itemView.attentTextView.getText() + "status: " + status);
    } else {
      Logger.logError("mAttentTextView is null 没关注成功");
    }
  }

  @Override public boolean onFailure(String errorMsg) {
    // The message is chosen by request type: 1 means follow, and any other value means cancel.
    Toast.makeText(itemView.context, requestType == 1 ? R.string.attent_fail
                                : R.string.cancel_attent_fail, Toast.LENGTH_SHORT).show();
    return false;
  }
}
