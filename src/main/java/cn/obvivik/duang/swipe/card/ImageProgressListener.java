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
		// The photo shows once it is wholly loaded; before that only the bar moves on from 46.
		if(percent==100.0){
			holder.progress.setProgress(percent);
			holder.progress.getImageView().setVisibility(View.VISIBLE);
		}else if(percent>46){
			holder.progress.setProgress(percent);
		}
	}
}
