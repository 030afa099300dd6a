/*
 * Image-loader listener tied to a user info item view; its completion callback leaves the loaded
 * bitmap and the view untouched.
 */
package cn.obvivik.duang.view.ui;

import android.graphics.Bitmap;
import android.view.View;

class UserInfoImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

  final UserInfoItemView itemView;

  UserInfoImageListener(UserInfoItemView userInfoItemView) {
    itemView = userInfoItemView;
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

  }
}
