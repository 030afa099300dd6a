/*
 * Cancel button of a TopicDetailActivity popup: a tap only dismisses the popup window, and the
 * activity reference goes unused.
 */
package cn.obvivik.duang.view;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;
    final PopupWindow popupWindow;
    PopupCancelClickListener(TopicDetailActivity activity,PopupWindow popupWindow){
        this.activity=activity;
        this.popupWindow=popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
    };
