/*
 * Handler that turns page messages into page changes on the pager it was given.
 */
package cn.obvivik.duang.view.ui;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {

	
	final CustomSlideViewPager pager;
	
	SlideHandler(CustomSlideViewPager pager){
		this.pager = pager;
	}
	
	/**
	 * Any message whose what is neither 0 nor 1 is ignored.
	 */
	@Override
	public void handleMessage(Message msg){
		// 0：下一页，1：上一页
		switch(msg.what){
		case 0:
			pager.showNextPage();
			break;
		case 1:
			pager.showPreviousPage();
			break;
		}
	}
	
}
