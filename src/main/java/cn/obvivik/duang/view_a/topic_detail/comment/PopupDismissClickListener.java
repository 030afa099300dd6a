/*
 * Closes the given popup window on click. The dismissal fires the popup's OnDismissListener, if
 * any, such as PopupDismissListener.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
	final ReplyFragment topicDetail;
	final PopupWindow popup;
	
	PopupDismissClickListener(ReplyFragment topicDetail, PopupWindow popup) {
		this.topicDetail = topicDetail;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();

	}

}
