/*
 * Trims a caption that runs past three lines after a layout pass and restores the clickable
 * nickname; LineCountTask registers this listener.
 */
package cn.obvivik.duang.swipe.card;

import android.view.ViewTreeObserver;

class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LineCountTask task;
	
	EllipsizeLayoutListener(LineCountTask task){
		this.task = task;
	}
	
    @Override
    public void onGlobalLayout() {
    	// Cut the text to three lines and re-apply the nickname span
    	if(task.textView.getLineCount()>3){
    		// Cuts three characters before the end of the third line to make room for the
    		// ellipsis.
    		int end = task.textView.getLayout().getLineEnd(2);
    		CharSequence subString = task.textView.getText().subSequence(0, end-3);
    		String content = subString + "...";
			task.textView.setText(content);
			task.controller.makeNicknameClickable(task.textView);
    	}
    }

}
