/*
 * Shows the user's influence score page in a WebView with JavaScript enabled, sending the saved
 * app token as an Authorization header. onCreate builds the title bar, then initWebView raises a
 * loading dialog and starts the page load through MyScoreWebViewClient.
 */
package cn.obvivik.duang.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.util.PrefsHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyScoreActivity extends BaseActivity {

	private WebView webView;

	private void initTitleBar() {
		LinearLayout back = (LinearLayout) this.findViewById(R.id.back_layout);
		back.setOnClickListener(new MyScoreCloseListener(this));
		
		View setBtn = findViewById(R.id.setting_layout);
		setBtn.setVisibility(View.GONE);
		TextView titleView = (TextView) this.findViewById(R.id.back_content);
		titleView.setText("我的影响力");
	}
	
	private void initWebView() {
		// The waiting dialog is raised before the WebView is even looked up, so it is already up
		// when the page load starts.
		LoadingDialogManager.show(this,
				this.getResources().getString(R.string.waiting));
		webView = (WebView) findViewById(R.id.web_view);
		
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setJavaScriptEnabled(true);

		int densityDpi = MyScoreActivity.this.getResources()
				.getDisplayMetrics().densityDpi;
		// Default zoom follows screen density. Exactly hdpi gets FAR and exactly mdpi gets MEDIUM;
		// any other density, higher or lower, falls to CLOSE, so an xhdpi screen (320) gets CLOSE.
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		Map<String, String> headers = new HashMap<String, String>();
		// The token is read from preferences each time the page is built. Headers passed to
		// loadUrl go only with this initial request, not with later navigation inside the page.
		headers.put("Authorization", PrefsHelper.getString(MyScoreActivity.this, "app_token"));
		
		
		// The client is installed before loadUrl so it also handles this first load.
		webView.setWebViewClient(new MyScoreWebViewClient(this));
		webView.loadUrl(ApiUrls.scoreUrl,headers);
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);
		initTitleBar();
		initWebView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyScoreActivity"); 
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyScoreActivity");
		MobclickAgent.onResume(this);
	}
	
}
