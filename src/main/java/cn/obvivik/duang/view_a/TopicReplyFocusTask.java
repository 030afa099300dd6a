/*
 * Toggles the soft keyboard 300 ms after a reply is chosen, with the HIDE_NOT_ALWAYS flag, using
 * the input method service reached through the listener's activity.
 */
package cn.obvivik.duang.view_a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class TopicReplyFocusTask extends TimerTask
{

    final TopicReplyClickListener listener;

    TopicReplyFocusTask(TopicReplyClickListener topicreplyclicklistener)
    {
        listener = topicreplyclicklistener;
    }

    @Override
    public void run()
    {
        ((InputMethodManager)listener.activity.replyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
