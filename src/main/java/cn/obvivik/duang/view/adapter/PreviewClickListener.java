/*
 * Opens the bitmap preview dialog for a loaded reply photo, reaching the activity through the
 * photo listener's adapter and passing that listener's photo id on.
 */
package cn.obvivik.duang.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.obvivik.duang.view.ui.PopupHelper;

class PreviewClickListener implements View.OnClickListener {
    final Bitmap bitmap;
    final PhotoLoadListener listener;

    PreviewClickListener(PhotoLoadListener listener,Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }
    
    @Override
    public void onClick(View v) {
        PopupHelper.showBitmapDialog(listener.adapter.activity, bitmap, listener.photoId);
    }

}
