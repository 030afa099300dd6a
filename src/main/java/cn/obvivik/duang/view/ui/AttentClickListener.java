/*
 * Click handler for the follow button that acts on the item view's current follow status.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;

class AttentClickListener implements View.OnClickListener {

  final UserInfoItemView itemView;
  final String otherUserId;

  AttentClickListener(UserInfoItemView userInfoItemView, String otherUserId) {
    itemView = userInfoItemView;
    this.otherUserId = otherUserId;
  }

  @Override public void onClick(View v) {
    // Status 0 sends request type 1 at once. Status 1 or 2 first shows a confirmation popup, whose
    // confirm sends type 0. Any other status is ignored.
    switch (itemView.attentStatus) {
      case 0:
        itemView.attent(1, otherUserId);
        break;
      case 1:
      case 2:
        // 取消关注
        PopupHelper.showSharePopupSimple(itemView.attentTextView, new AttentCallback(this));
        break;

      default:
        break;
    }
  }
}
