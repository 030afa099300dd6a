/*
 * Handles a tap on the delete-photo view by asking for confirmation in a popup.
 * PopupResultListener clears the fragment's photo only once the popup reports done.
 */
package cn.obvivik.duang.view.fragment;

import android.view.View;

import cn.obvivik.duang.view.ui.PopupHelper;

class PopupButtonListener implements View.OnClickListener {
    final SharePostFragment fragment;
    
    PopupButtonListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        PopupHelper.showConfirmPopup(v, fragment.getActivity(), new PopupResultListener(this));
    }

}
