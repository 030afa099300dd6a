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
		// A fraction of bytes read: 512 of 1024 gives 0.5.
		double percent = ((double) (current) / total);
		if(percent==100.0){
			holder.progress.setProgress(percent);
		}
	}
}
