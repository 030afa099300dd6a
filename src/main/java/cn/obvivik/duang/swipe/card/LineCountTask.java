/*
 * Runs after the caption is laid out and weights the image holder against the caption by how many
 * lines the caption takes. It then hides the progress bar, shows the caption and registers the
 * ellipsis listener.
 */
package cn.obvivik.duang.swipe.card;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

class LineCountTask implements Runnable {
	final TextView textView;
	
	final RelativeLayout layout;
	
	final DrawProgressView progressView;
	
	final CardController controller;
	
	LineCountTask(CardController controller,TextView textView,RelativeLayout layout,DrawProgressView progressView){
		this.controller = controller;
		this.textView = textView;
		this.layout = layout;
		this.progressView = progressView;
	}
	
	@Override
	public void run() {
		int lineCount = textView.getLineCount();
		// More lines give the image more weight: one line gives 0.6/1.4, two give 0.7/1.3, and
		// three or more give 0.8/1.2; a count of zero also falls to the default.
		switch (lineCount) {
			case 1:
				controller.setLayoutWeights(0.6f, 1.4f,layout, textView);
				break;
			case 2:
				controller.setLayoutWeights(0.7f, 1.3f,layout, textView);
				break;
			case 3:
				controller.setLayoutWeights(0.8f, 1.2f,layout, textView);
				break;
			default:
				controller.setLayoutWeights(0.8f, 1.2f,layout, textView);
				break;
		}
		
		progressView.getProgress().setVisibility(View.INVISIBLE);
		textView.setVisibility(View.VISIBLE);
		Logger.logError("lineCount:"+lineCount);
		textView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeLayoutListener(this));
	}
}
