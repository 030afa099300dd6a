package cn.obvivik.duang.swipe.view;

import android.support.v4.view.bo;

interface OnAdapterChangedListener {
	
    /**
     * Receives both the previous and the new adapter, typed as bo.
     */
    public void onAdapterChanged(bo oldAdapter, bo newAdapter);
}
