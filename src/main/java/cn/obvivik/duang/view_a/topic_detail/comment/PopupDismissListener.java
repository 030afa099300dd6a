/*
 * Runs when a reply popup closes and sets the host activity window's alpha back to fully opaque.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ReplyFragment topicDetail;
	
	PopupDismissListener(ReplyFragment topicDetail) {
		this.topicDetail = topicDetail;
	}
	
	@Override
	public void onDismiss() {
		// PopupWindow关闭时恢复屏幕背景亮度
		WindowManager.LayoutParams params = topicDetail.getActivity().getWindow()
				.getAttributes();
		// Any lower alpha applied to the window while the popup was open is replaced by 1.0f,
		// which is full opacity.
		params.alpha = 1.0f;
		topicDetail.getActivity().getWindow().setAttributes(params);
	}
}
