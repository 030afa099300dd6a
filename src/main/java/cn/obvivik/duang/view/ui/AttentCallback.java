/*
 * Confirmation-dialog listener: on confirm it asks the owning item view to send follow request
 * type 0 for the stored user id, and on cancel it does nothing.
 */
package cn.obvivik.duang.view.ui;

import cn.obvivik.duang.view.dialog.ConfirmListener;

class AttentCallback implements ConfirmListener {

  final AttentClickListener listener;

  AttentCallback(AttentClickListener attentClickListener) {
    listener = attentClickListener;
  }

  @Override public void onConfirm() {
    listener.itemView.attent(0, listener.otherUserId);
  }

  @Override public void onCancel() {
    // ignore
  }
}
