/*
 * Runs a guided gesture tutorial screen: it builds the layout, fills the device labels, loads the
 * guide list into a grid and queues delayed messages on a handler (InteractiveHandler) that is
 * defined elsewhere. Clicks on back, start and next stop the looping hint animations and post
 * HIDE_HINT or SHOW_GUIDE. A vertical swipe on the top layer shows or hides the panel. A
 * horizontal swipe on the body layer hides the hint and queues SHOW_GUIDE. The hint animation
 * fields are created lazily, so onClick expects startHintAnimation to have run, and resetGuide
 * expects showSlideHint to have run.
 */
package cn.obvivik.duang.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.GuideInfoMode;
import cn.obvivik.duang.util.DisplayText;
import cn.obvivik.duang.util.GuideLoader;
import cn.obvivik.duang.view.adapter.GuideGridAdapter;

import java.util.ArrayList;

public class InteractiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

	/**
	 * These are the what-codes of the messages posted to handler.
	 */
	private static final int SHOW_GUIDE		= 1;
	private static final int HIDE_HINT		= 2;
	private static final int SHOW_GUIDE_MAIN = 3;
	
	/**
	 * A horizontal swipe counts only if it spans more than 60 pixels in either direction, so
	 * exactly 60 is ignored.
	 */
	private static final int TOUCH_MIN_DISTANCE = 60;
	/**
	 * A vertical swipe longer than 20 pixels counts: +21 (downward) shows the panel, -21 (upward)
	 * hides it, and anything within ±20 does nothing.
	 */
	private static final int PANEL_SHOW_OFFSET = 20;
	/**
	 * This is the base delay in milliseconds: ×10 gives 500 ms after creation, ×4 gives 200 ms
	 * after start or next, and ×20 gives 1000 ms after a horizontal swipe.
	 */
	private static final int FRAME_DELAY_TIME	= 50;
	
	private ArrayList<GuideInfoMode> mGuideList;
	
	private GridView guideGrid;
	private Animation slideInAnimation;
	FrameLayout hintLayout;
	private FrameLayout overlayLayout;
	private LinearLayout startButton;
	private LinearLayout nextButton;
	private LinearLayout backButton;
	private LinearLayout panelLayout;
	private TextView hintText;
	private TextView stepCountText;
	private TextView worklistCountText;
	private TextView deviceCodeText;
	private TextView deviceNameText;
	RelativeLayout verticalSwipeLayout;//顶部垂直滑动层视图
	private RelativeLayout horizalSwipeLayout;//深部水平滑动层视图
	Animation bounceAnimation;
	private Animation fadeOutAnimation;
	
	/**
	 * The start coordinates are recorded on ACTION_DOWN and compared on ACTION_UP of the same
	 * gesture.
	 */
	private int startTouchX;
	private int distanceY;
	private int endTouchX;
	private int startTouchY;
	
	/**
	 * This field is reused for every post, and each obtainMessage call supplies a fresh Message.
	 */
	Message message;
	
	//滑动提示图片和移动动画
	FrameLayout arrowLayout;
	ImageView guideImageView;
	Animation translateAnimation;
	Animation alphaAnimation;
	
	//提示动画
	ScaleAnimation hintAnimation;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_interactive);
		initViews();
		loadAnimations();
	}
	
	private void initViews(){
		horizalSwipeLayout = (RelativeLayout)findViewById(R.id.ui_body_swipe_layout);
		verticalSwipeLayout = (RelativeLayout)findViewById(R.id.ui_top_swipe_layout);
		guideGrid = (GridView)findViewById(R.id.ui_guide_main_grid);
		overlayLayout = (FrameLayout)findViewById(R.id.ui_overlay_touch_layout);
		hintLayout = (FrameLayout)findViewById(R.id.ui_gesture_layout);
		backButton = (LinearLayout)findViewById(R.id.ui_back_layout);
		startButton = (LinearLayout)findViewById(R.id.ui_start_layout);
		nextButton = (LinearLayout)findViewById(R.id.ui_next_layout);
		panelLayout = (LinearLayout)findViewById(R.id.ui_panel_linearlayout);
		stepCountText = (TextView)findViewById(R.id.ui_step_count);
		hintText = (TextView)findViewById(R.id.ui_hint_text);
		worklistCountText = (TextView)findViewById(R.id.ui_worklist_count);
		deviceCodeText = (TextView)findViewById(R.id.ui_device_code);
		deviceNameText = (TextView)findViewById(R.id.ui_device_name);
		deviceCodeText.setText(DisplayText.getDeviceCode());
		deviceNameText.setText(DisplayText.getDeviceName());
		verticalSwipeLayout.setOnTouchListener(this);
		horizalSwipeLayout.setOnTouchListener(this);
		nextButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		arrowLayout = (FrameLayout)findViewById(R.id.ui_hint_layout);
		guideImageView = (ImageView)findViewById(R.id.ui_hint_arrow);
		
		// Queues SHOW_GUIDE_MAIN 500 ms after the views are bound.
		message = handler.obtainMessage(SHOW_GUIDE_MAIN);
		handler.sendMessageDelayed(message, FRAME_DELAY_TIME*10);
		
		mGuideList = GuideLoader.loadGuides(this);
		guideGrid.setAdapter(new GuideGridAdapter(this,mGuideList));
	}
	
	private void loadAnimations() {
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bounce_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so the handler already exists
	 * when initViews posts to it.
	 */
	final Handler handler = new InteractiveHandler(this);
	
	Animation blinkAnimation;
	private void startHintAnimation(View imageView,View view){
		// Both pivots are relative to the view itself, at 0,0, so the view shrinks to 85%
		// toward its top-left corner.
		hintAnimation = new ScaleAnimation(1f, 0.85f, 1f, 0.85f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		blinkAnimation = new AlphaAnimation(1f,0f);
		// Each cycle lasts 74*25 = 1850 ms and repeats until cancel() is called from onClick.
		hintAnimation.setDuration(74*25);
		hintAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setDuration(74*25);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		final View pointView = imageView;
		final View blinkView = view;
		// A no-argument Handler uses the current thread's looper, so both animations start only
		// after the caller's visibility changes have been processed.
		new Handler().post(new Runnable() {
            public void run() {
            	pointView.startAnimation(hintAnimation);
        		blinkView.startAnimation(blinkAnimation);
            }
        });
	}
	
	/**
	 * Fades in the gesture layer, then loops the scale on the target layout and the blink on the
	 * blink layout.
	 */
	final void showHint(){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		hintLayout.startAnimation(animation);
		hintLayout.setVisibility(View.VISIBLE);
		View blinkLayout = findViewById(R.id.ui_hint_blink_layout);
		View targetLayout = findViewById(R.id.ui_target_layout);
		startHintAnimation(targetLayout, blinkLayout);
	}
	
	final void showSlideHint(){
		arrowLayout.setVisibility(View.VISIBLE);
		// Moves the arrow 100 pixels down from its start. Each cycle lasts 74*30 = 2220 ms and
		// restarts from the top each time.
		translateAnimation = new TranslateAnimation(0, 0, 0, 100);
		alphaAnimation = new AlphaAnimation(1f, 0f);
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				translateAnimation.setRepeatCount(Animation.INFINITE);
				translateAnimation.setRepeatMode(Animation.RESTART);
				translateAnimation.setDuration(74*30);
				alphaAnimation.setRepeatCount(Animation.INFINITE);
				alphaAnimation.setDuration(74*30);
				guideImageView.startAnimation(translateAnimation);
				guideImageView.startAnimation(alphaAnimation);
			}
		});
	}
	
	private void hideHint(){
		hintLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the slide arrow, restores the drag-top-panel prompt, stops the slide animations and
	 * restarts the hint loop on the gesture image and lit-bulb layout.
	 */
	private void resetGuide() {
		arrowLayout.setVisibility(View.GONE);
		guideImageView.setVisibility(View.GONE);
		hintText.setText(getResources().getString(R.string.txt_drag_top_panel));
		guideImageView.setBackgroundDrawable(null);
		
		// These fields are set only by showSlideHint.
		translateAnimation.cancel();
		alphaAnimation.cancel();
		View gestureImage = findViewById(R.id.ui_gesture_image);
		View litBulbLayout = findViewById(R.id.ui_lit_bulb_button_splitlayout);
		startHintAnimation(gestureImage, litBulbLayout);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back layout and the back icon share one branch, which stops the hint loop and posts
		// HIDE_HINT at once.
		case R.id.ui_back_layout:
		case R.id.ui_back_icon:
			hintAnimation.cancel();
			blinkAnimation.cancel();
			message = handler.obtainMessage(HIDE_HINT);
			handler.sendMessage(message);
			break;
		// The start and next buttons behave the same way: they stop the hint loop, hide the
		// overlay, switch the prompt to the swipe text and queue SHOW_GUIDE after 200 ms.
		case R.id.ui_start_layout:
		case R.id.ui_next_layout:
			hintAnimation.cancel();
			blinkAnimation.cancel();
			overlayLayout.setVisibility(View.GONE);
			hintText.setText(getResources().getString(R.string.txt_swipe_prompt));
			message = handler.obtainMessage(SHOW_GUIDE);
			handler.sendMessageDelayed(message, FRAME_DELAY_TIME*4);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are routed by which swipe layer received them.
		switch (v.getId()) {
		case R.id.ui_top_swipe_layout:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startTouchY = (int)event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// vertical distance of the swipe
				distanceY = (int) event.getY() - startTouchY;
				// For example, a touch down at y=100 and up at y=130 gives 30 > 20, which shows
				// the panel if it is hidden. resetGuide then runs even when the panel was already
				// visible.
				if (distanceY>PANEL_SHOW_OFFSET) {
					// isShown is false when the view or any ancestor is not visible, so the
					// slide-in animation plays only from a hidden state.
					if (!panelLayout.isShown()) {
						Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
						panelLayout.startAnimation(anim);
						panelLayout.setVisibility(View.VISIBLE);
						
						View litBulbRight = findViewById(R.id.ui_lit_bulb_button_splitlayout);
						litBulbRight.setVisibility(View.VISIBLE);
					}
					resetGuide();
				}else if (distanceY<-PANEL_SHOW_OFFSET) {
					if (panelLayout.isShown()) {
						Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
						panelLayout.startAnimation(animationDown);
						panelLayout.setVisibility(View.GONE);
						
						View litBulbRight = findViewById(R.id.ui_lit_bulb_button_splitlayout);
						litBulbRight.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
			break;
		case R.id.ui_body_swipe_layout:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startTouchX = (int)event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				endTouchX = (int) event.getX();
				// For example, a touch down at x=200 and up at x=120 gives |−80| = 80 > 60, so the
				// hint hides and SHOW_GUIDE follows 1000 ms later.
				if (Math.abs(endTouchX-startTouchX)>TOUCH_MIN_DISTANCE) {
					hideHint();
					message = handler.obtainMessage(SHOW_GUIDE);
					handler.sendMessageDelayed(message, FRAME_DELAY_TIME*20);
				}
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
		// Consuming every event, including ACTION_DOWN, is what lets the listener keep receiving
		// the later ACTION_UP of the same gesture.
		return true;
	}

}
