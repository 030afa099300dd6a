/*
 * Consumes the Enter key in an editor: onEditorAction returns true only for a KeyEvent with
 * KEYCODE_ENTER, and IME actions that arrive with a null event return false.
 */
package cn.obvivik.duang.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 拦截回车键
 */
class EnterKeyListener implements TextView.OnEditorActionListener {

    final NewTopicDetailActivity activity;

    EnterKeyListener(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
    }

}
