/*
 * Confirmation callback for photo removal. It reaches SharePostFragment through the click listener
 * that created it, and calls clearPhoto when done.
 */
package cn.obvivik.duang.view.fragment;

import cn.obvivik.duang.view.dialog.DoneListener;

class PopupResultListener implements DoneListener {
    final PopupButtonListener parentListener;
    
    PopupResultListener(PopupButtonListener listener) {
        parentListener = listener;
    }
    
    @Override
    public void onDone() {
        parentListener.fragment.clearPhoto();
    }
    
}
