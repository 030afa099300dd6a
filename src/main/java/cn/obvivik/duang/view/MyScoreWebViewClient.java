/*
 * WebViewClient for MyScoreActivity that keeps the WebView on its current page and closes the
 * shared loading dialog when a page finishes loading.
 */
package cn.obvivik.duang.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obvivik.duang.util.LoadingDialogManager;

class MyScoreWebViewClient
extends WebViewClient
{


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that the link was handled here. Since nothing is loaded
		// in its place, tapped links do not navigate.
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		LoadingDialogManager.dismiss();
	}

	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MyScoreActivity activity;
	

      
    //==========================================================
    // Constructor
    //==========================================================
    MyScoreWebViewClient(MyScoreActivity activity) {
		super();
		this.activity = activity;
	}
	
}
