/*
 * Tapping the preview opens a popup with the fragment's current photoBitmap. Clicks do nothing
 * while hasPhoto is false, so a cleared photo is not shown.
 */
package cn.obvivik.duang.view.fragment;

import android.view.View;

import cn.obvivik.duang.view.ui.PopupHelper;

class PhotoClickListener implements View.OnClickListener {
    final SharePostFragment fragment;
    
    PhotoClickListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(fragment.hasPhoto){
            PopupHelper.showBitmapPopup(v, fragment.getActivity(), fragment.photoBitmap);
        }
    }

}
