package cn.obvivik.duang.swipe.view;

import android.support.v4.view.PagerAdapter;

interface OnAdapterChangedListener {
	
    /**
     * Receives both the previous and the new adapter, typed as PagerAdapter.
     */
    public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
