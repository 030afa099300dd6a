/*
 * Posted task that first sets the pager's scroll state to 0 and then repopulates its pages.
 */
package cn.obvivik.duang.swipe.view;

class PagerScrollEndRunnable implements Runnable{
	
	 final ShareViewPager pager;
	
	PagerScrollEndRunnable(ShareViewPager pager){
		this.pager=pager;
	}

	@Override
	public void run() {
		pager.setScrollState(0);
		pager.populate();
	}

}
