/*
 * Dismiss listener for TopicDetailActivity popups; onDismiss has an empty body, so closing a popup
 * triggers nothing.
 */
package cn.obvivik.duang.view;

import android.widget.PopupWindow;

class TopicDetailDismissListener implements PopupWindow.OnDismissListener {
    final TopicDetailActivity activity;
    TopicDetailDismissListener(TopicDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onDismiss() {

	}
    
};
