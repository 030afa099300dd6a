/*
 * Confirm handler for the popup opened by AttentClickListener: confirming calls follow with type 0
 * for the activity's userId, and cancelling does nothing.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.view.dialog.ConfirmListener;

class AttentDialogCallback implements ConfirmListener {
    final AttentClickListener attentClick;
    AttentDialogCallback(AttentClickListener attentClick){
        this.attentClick=attentClick;
    }
	@Override
	public void onConfirm() {
		attentClick.activity.follow(0, attentClick.activity.userId);	
	}
	@Override
	public void onCancel() {
		
	}
    
};
