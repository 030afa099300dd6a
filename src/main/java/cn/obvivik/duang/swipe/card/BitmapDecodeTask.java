/*
 * Turns the loaded card bitmap into bytes stored on the CardController, which share() later passes
 * along; ImageLoadListener posts this task once loading completes.
 */
package cn.obvivik.duang.swipe.card;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import cn.obvivik.duang.util.ImageUtils;

class BitmapDecodeTask implements Runnable {
	final Bitmap bitmap;
	final ImageLoadListener listener;
	
	BitmapDecodeTask(ImageLoadListener listener,Bitmap bitmap){
		this.listener = listener;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		try {
			listener.controller.imageBytes = ImageUtils.bitmapToBytes(bitmap, false);
			listener.controller.imageRef = new WeakReference<byte[]>(listener.controller.imageBytes);
		} catch (OutOfMemoryError e) {
			// Running out of memory leaves both the bytes and the weak reference null, so share()
			// then passes null bytes.
			listener.controller.imageBytes = null;
			if (listener.controller.imageRef != null) {
				listener.controller.imageRef.clear();
			}
			listener.controller.imageRef = null;
		} 
	}

}
