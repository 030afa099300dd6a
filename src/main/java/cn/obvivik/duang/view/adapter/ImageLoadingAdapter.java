/*
 * Listener passed with each avatar load in TopicSectionedAdapter; it holds that adapter and leaves
 * every loading callback, completion included, without any action.
 */
package cn.obvivik.duang.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadingAdapter extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final TopicSectionedAdapter adapter;
    
    ImageLoadingAdapter(TopicSectionedAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
    
}
