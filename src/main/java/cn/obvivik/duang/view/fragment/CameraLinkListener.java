/*
 * Passes clicks to SharePostFragment.openCamera. SharePostFragment attaches it to the add-photo
 * view, and a twin listener serves the camera button.
 */
package cn.obvivik.duang.view.fragment;

import android.view.View;

class CameraLinkListener implements View.OnClickListener {
    final SharePostFragment fragment;

    CameraLinkListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.openCamera();
    }

}
