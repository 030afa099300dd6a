/*
 * Relays TopicPublisher's outcome to the fragment's progress dialog. On success it shows a result
 * sized by the entry count of mode.alist, and status updates are ignored.
 */
package cn.obvivik.duang.view.fragment;

import cn.obvivik.duang.mode.MySendSpreadMode;
import cn.obvivik.duang.view.dialog.TopicSendListener;

class SendResultCallback implements TopicSendListener {
    final SendClickListener listener;
    
    SendResultCallback(SendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onSuccess(MySendSpreadMode mode) {
        listener.fragment.progressDialog.showResult(mode.alist.size());
    }

}
