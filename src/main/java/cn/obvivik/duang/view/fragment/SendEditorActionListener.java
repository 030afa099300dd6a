/*
 * Editor-action hook for the content field. An Enter key event is reported as consumed, while IME
 * actions that carry no key event return false and get default handling.
 */
package cn.obvivik.duang.view.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class SendEditorActionListener implements TextView.OnEditorActionListener {
    final SharePostFragment fragment;
    
    SendEditorActionListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if  (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }

}
