/*
 * Reacts to image load events for one card. On start it shows the progress bar at 46; on success
 * it shows the image, posts the byte conversion for sharing and, on photo layouts, posts the
 * caption re-weighting. Failures and cancels do nothing.
 */
package cn.obvivik.duang.swipe.card;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener{
	final ViewHolder holder;
	
	final CardController controller;
	
	ImageLoadListener(CardController controller,ViewHolder holder){
		this.controller = controller;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.progress.getProgress().setVisibility(View.VISIBLE); 
		holder.progress.setProgress(46);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(loadedImage!=null){
			// The photo shows once loaded, also from a cache, which sends no progress.
			holder.progress.getImageView().setVisibility(View.VISIBLE);
			new Handler().post(new BitmapDecodeTask(this,loadedImage));
			// Only the photo layout has an image container, so text cards skip the line
			// adjustment.
			if(holder.imageContainer!=null){
				controller.postLineAdjust(holder.contentView, holder.imageContainer, holder.progress);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
}
