/*
 * Base for publish-style screens that slide up on open and slide down on close, where BaseActivity
 * slides sideways. It caches the input method manager, keeps AppContext.isActivityVisible up to
 * date on resume and pause, and calls ActivityStack's removeActivity on destroy. Back first closes
 * a showing loading dialog before it closes the screen.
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
import cn.obvivik.duang.view.ui.swipebakclayout.app.SwipeBackActivity;

public class BaseActivityForPublish extends SwipeBackActivity {

    protected String className = getClass().getName();
    InputMethodManager inputMethodManager;

    @Override
    public void finish() {
        super.finish();
        // Downward exit slide, used both by finish and by the Back path.
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_down);
    }

    @Override
    protected void onCreate(Bundle bundle) {

        // Upward opening slide, set before super.onCreate.
        overridePendingTransition(R.anim.slide_in_up,
                R.anim.slide_in_left);
        Logger.logError("getSimpleName==" + this.getClass().getSimpleName());

        super.onCreate(bundle);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logError(className + "////onDestroy");
        ActivityStack.getActivityStack().removeActivity(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // flag starts true, so Back and Menu count as consumed and other keys go to the
        // superclass.
        boolean flag = true;
        // BACK dismisses a showing loading dialog before closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LoadingDialogManager.isShowing()) {
                LoadingDialogManager.dismiss();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_down);
            }
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            flag = super.onKeyDown(keyCode, keyevent);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        // Shared visibility flag; the next screen's onResume sets it back to true after this one
        // pauses.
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
