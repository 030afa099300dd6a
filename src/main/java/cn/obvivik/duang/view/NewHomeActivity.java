/*
 * Lets the user drag a content layout vertically by touch and animates an avatar and a progress
 * ring as the drag goes on; it also records the device location. Touch events reaching the
 * activity go through onTouchEvent: a press records the start point, moves past a threshold switch
 * touchState to VERTICAL, and from then on onDragMove and setTranslation run on every move. On
 * release the layout is animated back to its original offset, or far off screen if the drag went
 * past half the screen width. Separately, AMap location updates, started in onCreate and removed
 * in onDestroy, are copied into AppContext and preferences.
 */
package cn.obvivik.duang.view;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.ui.RoundProgressBar;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class NewHomeActivity extends FragmentActivity implements View.OnClickListener,
		View.OnTouchListener,AMapLocationListener {
	/**
	 * Obtained lazily on the first event and fed every event after that, so the velocity read on
	 * ACTION_UP covers the whole gesture.
	 */
	VelocityTracker velocityTracker;
	private RoundedImageView avatarView;
	RoundProgressBar	progressBar;
	private RelativeLayout contentLayout;
	/**
	 * View-relative Y of the press, the current move and the previous move; lastY sets
	 * moveDirection, which animateImage reads.
	 */
	float downY,moveY,lastY;
	/**
	 * Raw screen Y drives the drag offset, because the view's own Y moves with the translated
	 * layout.
	 */
	private float downRawY,rawY,screenHalfWidth;
	private int pointerId;
	private float originalTranslationY;
	/**
	 * Stays NONE until the finger has moved more than 20 px vertically, and is reset to NONE on
	 * release.
	 */
	private Orientation touchState = Orientation.NONE;
	private MoveDirection moveDirection=MoveDirection.NONE;

	/**
	 * The last translation passed to setTranslation; it is the start value of the next drag
	 * animation and is zeroed on release.
	 */
	private int translationOffset, maxFlingVelocity;
	private LocationManagerProxy locationManager;
	
	private double longitude;   //当前位置的经纬度
	private double latitude;
	private String address;  //当前位置的地址
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_newhome);
		initViews();
		startLocation();
	}
	
	
	private void initViews() {
		// Half the screen width is the distance threshold for the release decisions; for example,
		// 1080 px gives 540.
		screenHalfWidth = this.getResources().getDisplayMetrics().widthPixels / 2F;
		avatarView = (RoundedImageView) findViewById(R.id.avatar_view);
		progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		// Saved once here as the resting position that releases animate back to.
		originalTranslationY  = contentLayout.getTranslationY();
		progressBar.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		progressBar.setOnTouchListener(this);
		contentLayout.setOnTouchListener(this);
		
		setProgressRunning(true);
		final ViewConfiguration configuration = ViewConfiguration.get(this);
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}
	
	private void startLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.setGpsEnable(true);
		// Requests updates from AMap's "lbs" provider at most every 15 000 ms or every 100 m of
		// movement.
		locationManager.requestLocationData("lbs", 15 * 1000, 100f, this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Updates are removed before the proxy is destroyed, so the listener is detached first.
		locationManager.removeUpdates(this);
		locationManager.destroy();
	}
	
	int progress= 59;
	/** Full value of the progress ring. */
	int maxProgress = 100;
	int refillCount=0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawY = event.getRawY();
		trackVelocity(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			downRawY = event.getRawY();
			pointerId = event.getPointerId(0);
			progressBar.setTextColor(this.getResources().getColor(R.color.transparent));
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = event.getY();
			switch (touchState) {
			case NONE:
					// 手指移动超过20像素后开始垂直拖动
					if (Math.abs(downRawY - rawY) > 20) { 
						touchState = Orientation.VERTICAL;
					}
				break;
			case VERTICAL:
				onDragMove(downY, moveY);
				// The offset is the start translation minus how far the finger rose: a 150 px
				// upward drag from 0 gives -150.
				setTranslation((int)(originalTranslationY - (downRawY - rawY)));
				break;
			default:
				break;
			}
			// An equal Y also counts as MOVEUP.
			if (moveY > lastY) {
				moveDirection = MoveDirection.MOVEDOWN;
			} else {
				moveDirection = MoveDirection.MOVEUP;
			}
			lastY = moveY;
			break;
		case MotionEvent.ACTION_UP:
			// Units are pixels per second, capped at the system maximum fling velocity.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocityY = (int) velocityTracker.getYVelocity(pointerId);
			switch (touchState) {
			case NONE:
				animateContentY(contentLayout.getY(), originalTranslationY);
				break;
			default:
				float movedY = event.getY();
				// With a half width of 540, an upward drag of 600 px (-600 <= -540) sends the
				// layout to -2160, well off screen; a downward one sends it to +2160.
				if (movedY - downY <= -screenHalfWidth) {
						animateContentY(contentLayout.getY(), -screenHalfWidth*4);
				} else if (movedY - downY >= screenHalfWidth) {
					final float scale = 1 - Math.abs(translationOffset) / screenHalfWidth;
					animateContentY(contentLayout.getY(), screenHalfWidth*4);
				} else {
					final float scale = 1 - Math.abs(translationOffset) / screenHalfWidth;
					animateContentY(contentLayout.getY(), originalTranslationY);
				}
				// Cleared so the next drag's first setTranslation animates from 0.
				translationOffset = 0;
				touchState = Orientation.NONE;
				break;
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Alpha values that also serve as scale factors for the avatar; startImageAlpha carries the
	 * last target from one call to the next.
	 */
	float imageAlpha = 0.3f,startImageAlpha = 0.2f;
	
	private void animateImage(float moved, boolean isup) {
		// Within 30 px of the press point both values are reset to 0.3, so each drag starts from a
		// known state.
		if (moved<=30&&moved>=-30) {
			imageAlpha=0.3f;
			startImageAlpha=0.3f;
		}
		
		// 根据拖动距离计算目标值，限制在0.4到1之间
		imageAlpha = isup ? startImageAlpha+moved/(downY*10)>1? 1:startImageAlpha+moved/(downY*10)<0.4f?0.4f:startImageAlpha+moved/(downY*10) :
			startImageAlpha-moved/(downY*10)>1? 1:startImageAlpha-moved/(downY*10)<0.4f?0.4f:startImageAlpha-moved/(downY*10);
		AnimatorSet animatorSet = new AnimatorSet(); 
		
		ObjectAnimator scaleXAnimator,scaleYAnimator,avatarAlphaAnimator,progressAlphaAnimator;
		
		// A downward drag (isup) animates forward or inverted values according to the direction of
		// the latest move. For example, with downY 400, moved 200 and start 0.3, the target is 0.3
		// + 200/4000 = 0.35, raised to the 0.4 floor.
		if (isup) {
			if (moveDirection==MoveDirection.MOVEUP) {
				Logger.logError("isup="+isup+"====MOVEUP===="+"startImageAlpha="+startImageAlpha+"imageAlpha="+imageAlpha);
				 scaleXAnimator = ObjectAnimator.ofFloat(avatarView, "scaleX", startImageAlpha,imageAlpha);
				 scaleYAnimator = ObjectAnimator.ofFloat(avatarView, "scaleY", startImageAlpha,imageAlpha); 
				 avatarAlphaAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", startImageAlpha,imageAlpha);
				 progressAlphaAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1-startImageAlpha,1-imageAlpha);
				
			} else {
				Logger.logError("isup="+isup+"==MOVEDOWN+"+"+startImageAlpha="+startImageAlpha+"imageAlpha="+imageAlpha);
				 scaleXAnimator = ObjectAnimator.ofFloat(avatarView, "scaleX", 1-startImageAlpha,1-imageAlpha);
				 scaleYAnimator = ObjectAnimator.ofFloat(avatarView, "scaleY", 1-startImageAlpha,1-imageAlpha); 
				 avatarAlphaAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", 1-startImageAlpha,1-imageAlpha);
				 progressAlphaAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", startImageAlpha,imageAlpha);
			}
			
		} else {
			Logger.logError("isup="+isup+""+"startImageAlpha="+startImageAlpha+"imageAlpha="+imageAlpha);
			 scaleXAnimator = ObjectAnimator.ofFloat(avatarView, "scaleX", startImageAlpha,1-imageAlpha);
			 scaleYAnimator = ObjectAnimator.ofFloat(avatarView, "scaleY", startImageAlpha,1-imageAlpha); 
			 avatarAlphaAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", startImageAlpha,1-imageAlpha);
			 progressAlphaAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", imageAlpha,startImageAlpha);
			 
		}
		
		// The end value becomes the next call's start, so successive move events chain without a
		// jump.
		startImageAlpha=imageAlpha;
		
		
		animatorSet.playTogether(scaleXAnimator,scaleYAnimator,avatarAlphaAnimator,progressAlphaAnimator);
		animatorSet.addListener(new NoOpAnimatorListener(this));
		animatorSet.start();
	}
	
	private void trackVelocity(MotionEvent event) {
		// Created lazily, so the first call of a gesture cannot find it null.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}
	
	private void onDragMove(float downY, float moveY) {
		avatarView.setVisibility(View.VISIBLE);
		// If the finger has not moved (moveY equals downY), no avatar animation is started.
		if (moveY > downY) {
			animateImage(moveY-downY, true);
		} else if (downY > moveY) {
			animateImage(moveY-downY, false);
		}
		
		 avatarView.setBorderColor(this.getResources().getColor(R.color.transparent));
		// The border turns green when the drag is at least two thirds of the half width upward and
		// red when it is that far downward; for 540 the threshold is 360 px.
		if (moveY-downY<=-screenHalfWidth*2/3) {
			 avatarView.setBorderColor(this.getResources().getColor(R.color.green));
		}else if (moveY-downY>=screenHalfWidth*2/3) {
			 avatarView.setBorderColor(this.getResources().getColor(R.color.red));
		}
	}
	
	final void setProgressRunning(boolean isRunning) {
		if (isRunning) {
			// Posts what=1 after 15 ms; the handler decides what the message means.
			delayedMessage = handler.obtainMessage(1);
			handler.sendMessageDelayed(delayedMessage, 15);
		} else {
			progressBar.setroundColor(this.getResources().getColor(R.color.white));
			progressBar.setTextColor(this.getResources().getColor(R.color.green));
			progressBar.setCricleProgressColor(this.getResources().getColor(R.color.green));
			refillCount =0;
			delayedMessage = handler.obtainMessage(2);
			handler.sendMessageDelayed(delayedMessage, 15);
		}
	}
	
	Message delayedMessage;
	/**
	 * Created with the activity as its argument, and used by setProgressRunning.
	 */
	final Handler handler = new ProgressHandler(this);
	
	public void animateContentY(float fromY, float toY) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(contentLayout,"translationY", fromY,toY));
		set.addListener(new AnimatorEndRecycler(this));
		set.start();
	}
	
	public void setTranslation(int translationY) {
		// Animates from the previous offset, not from the view's current position, and then stores
		// the new value for the next call.
		animateContentY(translationOffset, translationY);
		translationOffset = translationY;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onProviderDisabled(String arg0) {
		
	}
	
	@Override
	public void onProviderEnabled(String arg0) {
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}



	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A fix is used only when it is non-null and its AMap error code is 0; any other fix is
		// ignored.
		if (aLocation != null&&aLocation.getAMapException().getErrorCode()==0) {
			address = aLocation.getCity()+aLocation.getDistrict()+aLocation.getStreet();
			longitude = aLocation.getLongitude();
			latitude = aLocation.getLatitude();
			AppContext.latitude=latitude;
			AppContext.longitude=longitude;
			Logger.logError("onLocationChanged    longitude"+longitude+"====="+"latitude="+latitude);
			// Coordinates are stored as strings under the keys "lat" and "lon".
			PrefsHelper.putString(this, "lat", String.valueOf(latitude));
			PrefsHelper.putString(this, "lon", String.valueOf(longitude));
		}
	}
	
}
