/*
 * Click handler for a popup's cancel button that only dismisses the popup. Dismissing fires the
 * popup's OnDismissListener if one is set, such as PopupDismissListener.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelListener implements View.OnClickListener {
	final ReplyFragment topicDetail;
	final PopupWindow popup;
	
	PopupCancelListener(ReplyFragment topicDetail, PopupWindow popup) {
		this.topicDetail = topicDetail;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
