/*
 * Returns URLs starting with http unchanged and formats any other value into the CDN image
 * pattern. Each branch first reconfigures the app's image loading.
 */
package cn.obvivik.duang.util;

import android.content.Context;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;

public class UrlHelper {

	public static String resolveUrl(Context context, String url){
		if(url.startsWith("http")){
			AppContext.refreshImageLoader(context);
		}else{
			AppContext.applyTimeoutDownloader(context);
			url = String.format(ApiUrls.cdnImageUrl, url);
		}
		return url;
	}
}
