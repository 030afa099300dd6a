/*
 * Gives the reply field focus, making it focusable even in touch mode first, and then asks the
 * input method to show the keyboard for it. initData posts it with a delay when the intent asks
 * for the keyboard.
 */
package cn.obvivik.duang.view_a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class TopicKeyboardShowTask extends TimerTask
{

    final _TopicDetailActivity activity;

    TopicKeyboardShowTask(_TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    @Override
    public void run()
    {
        activity.replyEditText.setFocusable(true);
        activity.replyEditText.setFocusableInTouchMode(true);
        activity.replyEditText.requestFocus();
        ((InputMethodManager)activity.replyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.replyEditText, 0);
    }
}
