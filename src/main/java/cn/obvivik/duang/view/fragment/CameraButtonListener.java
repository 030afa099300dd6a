/*
 * Click listener that passes every click on its view to SharePostFragment.openCamera, which starts
 * the system camera.
 */
package cn.obvivik.duang.view.fragment;

import android.view.View;

class CameraButtonListener implements View.OnClickListener {
    final SharePostFragment fragment;
    
    CameraButtonListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.openCamera();
    }

}
