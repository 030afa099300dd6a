/*
 * Holds process-wide app state in static fields and sets up shared services when the process
 * starts. onCreate stores the application context and creates the menu handler. It then configures
 * the Universal Image Loader singleton, restores the cached address and coordinates from
 * preferences, and starts AMap location updates that are delivered to LocationReceiver. Last, it
 * records the screen size and the alarm flag. LocationReceiver later writes back into address,
 * latitude and longitude, so those fields hold the last known fix. The image loader builder is
 * kept in imageLoaderConfig so the loader can later be re-initialised from the same settings.
 */
package cn.obvivik.duang.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.AlarmTimeUtils;
import cn.obvivik.duang.util.ImageDownloader;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.view.MainHandler;
import cn.obvivik.duang.view.fragment.MenuHandler;
import cn.obvivik.duang.view.fragment.ShareMessageHandler;

import com.amap.api.location.LocationManagerProxy;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.android.tpush.XGPushConfig;

import java.util.ArrayList;

public class AppContext extends Application {
	/**
	 * Every field here is public and static, so any class can read or change it; values last for
	 * the life of the process and go back to these defaults on each new start.
	 */
	public static boolean isVip=false;
	
	public static boolean firstRun = false; 
	public static String pushToken="";
	/**
	 * Holds the builder rather than the built configuration, so refreshImageLoader and
	 * applyTimeoutDownloader can build it again; it stays null until initImageLoader runs.
	 */
	public static ImageLoaderConfiguration.Builder imageLoaderConfig=null;
	public static boolean debugMode = false;
	public static boolean debugBuild = false;
	public static boolean keepAlive;
	public static String channel = "0";
	public static String appVersion = "";
	public static boolean isLogin = false;
	public static Context appContext = null;
	public static boolean needRefresh = false;
	public static int retryCount = 0;
	public static boolean locationRequested = false;
	public static boolean initialized = false;
	public static boolean networkAvailable = false;
	public static boolean pendingUpload = false;
	public static boolean notificationsEnabled = false;
	public static boolean hasUnread = false;
	public static boolean alarmEnabled = true;
	public static String[] recentKeywords = null;
	/**
	 * Built in initImageLoader and meant to be passed to display calls so every image shares the
	 * same placeholders and caching.
	 */
	public static DisplayImageOptions displayImageOptions;
	public static String deviceId;
	public static MainHandler mainHandler;
	public static ShareMessageHandler shareMessageHandler;
	public static MenuHandler menuHandler;
	public static String accessToken;
	public static String userName;
	public static int loginType;
	public static ArrayList<MyPostMode> postModes;
	/**
	 * Restored from the "loc_address" preference in onCreate and replaced by LocationReceiver on
	 * each successful fix.
	 */
	public static String address;
	public static String cityCode;
	/**
	 * Seeded from the "lat" and "lon" preferences in initLocation, then updated by
	 * LocationReceiver.
	 */
	public static double latitude;
	public static double longitude;
	public static String userId;
	public static boolean pendingRefresh, pendingUserMessage, hasPendingNotice, hasNewNotice;
	public static boolean shareTitleEnabled, menuRefresh, noticeVisible;
	public static int unreadCount;
	public static String loginState = "0";
	public static boolean isActivityVisible, mainAlive, mainResumed, noDataShown;
	public static boolean hasNewMessage, hasNewInteract, hasNewNotification, hasNewComment, hasNewZonePosts;
	public static ArrayList<MyPostMode> cachedPosts;
	public static String avatarUrl, nickname, phone, loginPhone, genderCode;
	public static boolean publishPageOpened;

	public static int screenWidth;
	public static int screenHeight;
	public static Bitmap logoBitmap = null;
	
	/**
	 * Recycles the logo at most once and drops the reference, so a second call finds null and does
	 * nothing.
	 */
	public static void recycleLogo() {
		if (logoBitmap != null && !logoBitmap.isRecycled()) {
			logoBitmap.recycle();
			logoBitmap = null;
		}
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// Thread priority 4; only one decoded size of each image is kept in the memory cache.
		config.threadPriority(4);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 52428800 bytes is 50 × 1024 × 1024, a 50 MiB disk cache whose file names are MD5 hashes
		// of the image URI.
		config.diskCacheSize(52428800);
		// LIFO runs the most recently queued load first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Applied only when ApiUrls.environment is 0.
		if (ApiUrls.environment == 0) {
			config.writeDebugLogs();
		}
		imageLoaderConfig = config;
		ImageLoader.getInstance().init(config.build());
		// Loading, empty-URI and failure placeholders, memory and disk caching, EXIF orientation
		// honoured, integer downsampling, and RGB_565 decoding at 2 bytes per pixel.
		displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defult_liuyan).showImageForEmptyUri(R.drawable.defult_iconempty).showImageOnFail(R.drawable.defult_iconempty).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	private void initLocation(){//配置定位参数
		// The default "0" parses to 0.0, so on a first run both coordinates are 0.0 until a fix
		// arrives.
		latitude = Double.valueOf(PrefsHelper.getStringWithDefault(this, "lat", "0"));
		longitude = Double.valueOf(PrefsHelper.getStringWithDefault(this, "lon", "0"));
    	XGPushConfig.enableDebug(this, false);
    	LocationManagerProxy mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(true);
		// Requests fixes from the "lbs" provider with a minimum interval of 60 * 1000 = 60000 ms
		// and a minimum distance of 500.
		mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 500, new LocationReceiver());
	}
	
	/**
	 * Builds a new configuration from the stored builder, so changes made to it, such as the
	 * downloader from applyTimeoutDownloader, take effect; initImageLoader must have run first.
	 */
	public static void refreshImageLoader(Context context) {
		ImageLoader.getInstance().init(imageLoaderConfig.build());
	}

	/**
	 * Changes the shared builder in place, so the ImageDownloader built with 5000 and 30000 also
	 * stays on every later refreshImageLoader build.
	 */
	public static void applyTimeoutDownloader(Context context) {
		ImageLoaderConfiguration.Builder config = imageLoaderConfig;
		config.imageDownloader(new ImageDownloader(context, 5000, 30000));
		ImageLoader.getInstance().init(config.build());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before initLocation, because LocationReceiver writes preferences through
		// AppContext.appContext.
		appContext = getApplicationContext();
		// MessageReceiver and MenuFragment send message 1996 to this handler.
		menuHandler = new MenuHandler();
		AppContext.initImageLoader(appContext);
		// Gives address its last saved value before the first fix of this run arrives.
		address = PrefsHelper.getStringWithDefault(appContext, "loc_address", "");
		initLocation();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// Replaces the default true with the value from AlarmTimeUtils.
		AppContext.alarmEnabled = AlarmTimeUtils.isAlarmEnabled();
	}
}
