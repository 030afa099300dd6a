/*
 * Base for most screens. It applies slide animations when a screen opens and closes, registers the
 * activity with ActivityStack, caches the input method manager and sets up swipe-back. instanceof
 * checks single out a few screens: splash skips the opening animation, splash, guide, registration
 * and spread-map screens are not added to the stack, and the main, registration, guide and splash
 * screens have swipe-back gesture turned off. Every other screen can swipe back from the left edge
 * over a quarter of the screen width. Resume and pause keep AppContext.isActivityVisible up to
 * date.
 */
package cn.obvivik.duang.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.ActivityStack;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.ui.swipebakclayout.SwipeBackLayout;
import cn.obvivik.duang.view.ui.swipebakclayout.app.SwipeBackActivity;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

public class BaseActivity extends SwipeBackActivity {

    protected String className = getClass().getName();
    InputMethodManager inputMethodManager;
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void finish() {
        super.finish();
        // Every finish plays the slide-right exit, whether the screen is closed by code or by
        // Back.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if (!(this instanceof SplashActivity)) {
            // Every subclass except splash gets this opening slide.
            overridePendingTransition(R.anim.slide_in_right_for_admin, R.anim.slide_in_left);
        }
        Logger.logError("getSimpleName==" + this.getClass().getSimpleName());
        super.onCreate(bundle);
        if ( !(this instanceof SpreadMapActivity )
        		&& !(this instanceof GuideActivity) 
        		&& !(this instanceof UserRegiestActivity)
        		&& !(this instanceof SplashActivity) ) {
            // onDestroy calls removeActivity for every subclass, including the ones never added
            // here.
            ActivityStack.getActivityStack().addActivity(this);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this instanceof NewMainActivity
                || this instanceof UserRegiestActivity
        		|| this instanceof GuideActivity
        		|| this instanceof SplashActivity) {
        	Logger.logError("instanceof NewMainActivity");
        	swipeBackLayout = getSwipeBackLayout();
            // Gesture off for these screens; the null check skips setup when no swipe layout
            // exists.
            if(swipeBackLayout!=null)swipeBackLayout.setEnableGesture(false);
        } else {
        	Logger.logError("instanceof NewMainActivity");
        	swipeBackLayout = getSwipeBackLayout();
            if (swipeBackLayout!=null){
	            // 仅左边缘可滑动返回
	            swipeBackLayout.setEdgeTrackingEnabled(1);
	            // Edge width is a quarter of AppContext.screenWidth, e.g. 1080 px gives 270 px.
	            swipeBackLayout.setEdgeSize(AppContext.screenWidth / 4);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logError(className + "////onDestroy");
        ActivityStack.getActivityStack().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // flag starts true, so Back and Menu are reported as consumed and only other keys reach
        // the superclass.
        boolean flag = true;
        // Back first dismisses a showing loading dialog, and otherwise closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LoadingDialogManager.isShowing()) {
                LoadingDialogManager.dismiss();
            } else {
                finish();

                if (!(this instanceof MainActivity)) {
                    // MainActivity keeps just the transition set inside finish.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            flag = super.onKeyDown(keyCode, keyevent);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        // This flag is shared by all screens; when one screen opens another, the old screen's
        // onPause runs before the new one's onResume sets it back to true.
        AppContext.isActivityVisible = false;
        Logger.logError(className + "////onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppContext.isActivityVisible = true;
        Logger.logError(className + "////onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
