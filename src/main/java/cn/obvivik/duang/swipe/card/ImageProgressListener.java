package cn.obvivik.duang.swipe.card;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {
	
	final CardController controller;
	final ViewHolder holder;

	ImageProgressListener(CardController controller,ViewHolder holder) {
		this.controller = controller;
		this.holder = holder;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current,int total) {
		// A percentage of bytes read: 512 of 1024 gives 50.
		double percent = ((double) (current) * 100 / total);
		// The bar moves on from 46, where ImageLoadListener puts it when loading starts.
		if(percent>46){
			holder.progress.setProgress(percent);
		}
	}
}
